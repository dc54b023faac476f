/*
 * Sends and receives UDP datagrams. start opens a socket on a system-chosen local port and a
 * daemon thread that blocks in receive and passes each datagram with its sender's ip and port to
 * deliver. send quietly ignores calls it cannot serve, and stop closes the socket, which ends the
 * blocked receive.
 */
package com.th.opensdk.transport;

import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

public class UdpTransport extends Transport {

  /**
   * A datagram longer than 1024 bytes is cut to the buffer length by DatagramPacket.
   */
  private static final byte[] buffer = new byte[1024];
  private DatagramSocket socket;
  private Thread thread;
  private volatile boolean running = false;

  @Override
  public boolean start() {
    try {
      // stop nulls the socket, so a start after stop opens a new one.
      if (socket == null) {
        socket = new DatagramSocket();
      }

      thread = new Thread(new Runnable() {
        @Override
        public void run() {
          while (running) {
            try {
              if (socket == null) {
                return;
              }
              DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
              socket.receive(dp);
              String ip = dp.getAddress().toString();
              if (!TextUtils.isEmpty(ip)) {
                ip = ip.substring(1);
              }
              int port = dp.getPort();
              // Only the received length is copied, because the next receive overwrites the shared
              // buffer.
              byte[] data = Arrays.copyOfRange(dp.getData(), 0, dp.getLength());
              UdpTransport.this.deliver(ip, port, data);
            } catch (IOException e) {
              e.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });
      // running is set before the thread starts, so the loop does not see false and exit at once.
      running = true;
      thread.setDaemon(true);
      thread.start();
      return true;
    } catch (SocketException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void send(String ip, int port, byte[] data) {
    try {
      // Nothing is sent before start or after stop, or when the ip is empty, the port is outside 0
      // to 65535, or there is no data.
      if (socket == null || !running) {
        return;
      }
      if (TextUtils.isEmpty(ip)) {
        return;
      }
      if (port < 0 || port > 65535) {
        return;
      }
      if (data == null || data.length == 0) {
        return;
      }
      InetSocketAddress address = new InetSocketAddress(ip, port);
      DatagramPacket dp = new DatagramPacket(data, data.length, address);
      socket.send(dp);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean stop() {
    try {
      // Clearing running first means that when close makes the blocked receive throw, the loop
      // catches it and exits on its next check.
      running = false;
      if (thread != null) {
        thread.interrupt();
        thread = null;
      }
      if (socket != null) {
        socket.close();
        socket = null;
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
