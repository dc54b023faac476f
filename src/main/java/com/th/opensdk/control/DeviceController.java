/*
 * Runs a request/reply session with one device over a DefaultSender. start() opens the connection
 * and registers this object as its packet listener, startThreads() launches a heartbeat loop and a
 * cleanup loop, and stop() logs out and tears everything down. sendRequest puts a request in
 * sentRequests and blocks on it; onPacket matches each incoming ack against that list, parks the
 * ack in pendingReplies and wakes the waiter, which then takes it out through findMatchingReply.
 * Non-ack frames from the hub's device with the current sessionId are acknowledged, filtered for
 * repeated retries through retryQueue, and handed to the hub. The cleanup loop drops entries older
 * than 10 seconds from all three vectors.
 */
package com.th.opensdk.control;

import android.content.Context;

import com.th.opensdk.d.BaseSender;
import com.th.opensdk.d.DefaultSender;
import com.th.opensdk.d.Packet;
import com.th.opensdk.gateway.model.GatewayConfig;
import com.th.opensdk.e.Frame;
import com.th.opensdk.protocol.command.Login;
import com.th.opensdk.protocol.command.Logout;
import com.th.opensdk.protocol.ResponseParser;
import com.th.opensdk.protocol.command.StatusQuery;
import com.th.opensdk.util.BitUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public abstract class DeviceController implements BaseSender.Listener<Frame> {

  private Thread cleanupThread;
  private Thread heartbeatThread;
  /**
   * Cleared by stop; both worker loops exit the next time they test it.
   */
  private volatile boolean running = false;
  /**
   * Time of the last successful Login from the heartbeat, or of the last markReconnectTime call;
   * it limits re-login to one attempt per 15 seconds.
   */
  private volatile long lastReconnectTime = 0L;

  protected final Context context;
  protected final DeviceInfoStore<Frame> hub;
  protected final byte deviceType;
  protected DefaultSender connection;
  protected String deviceId;
  /**
   * Requests still waiting for an ack; onPacket searches this list for each incoming ack.
   */
  protected Vector<Packet<Frame>> sentRequests = new Vector();
  protected long lastActivity = 0L;
  protected long sessionId;
  /**
   * Acks already matched to a waiting request, held until findMatchingReply takes them out or the
   * cleanup loop expires them.
   */
  protected Vector<Packet<Frame>> pendingReplies = new Vector();
  /**
   * Recent inbound frames, kept so that a retried frame answering one of them is not handed to the
   * hub twice.
   */
  protected Vector<Packet<Frame>> retryQueue = new Vector();
  /**
   * The heartbeat reads this flag to choose between connect() and a periodic Login, and clears it
   * while isBusy() is true.
   */
  protected volatile boolean connected = false;

  public DeviceController(Context context, DeviceInfoStore hub, byte deviceType) {
    this.context = context;
    this.hub = hub;
    this.deviceType = deviceType;
  }

  public void start() {
    this.running = true;
    // An existing connection is reused; a new one is created only when none is set.
    if (this.connection == null) {
      this.connection = new DefaultSender(new Frame());
    }
    this.connection.setListener(this);
    this.connection.start();
  }

  public void startThreads() {
    this.startHeartbeat();
    this.startCleanup();
  }

  public void stop() {
    this.running = false;
    // Logout is sent only while connected, so stopping an unconnected controller sends nothing.
    if (this.connected) {
      this.sendLogout();
      this.onConnectionChanged(false);
    }

    try {
      if (this.heartbeatThread != null) {
        this.heartbeatThread.interrupt();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Nulling the reference in finally means a later startThreads builds a fresh thread instead
      // of restarting one that has finished.
      this.heartbeatThread = null;
    }

    try {
      if (this.cleanupThread != null) {
        this.cleanupThread.interrupt();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.cleanupThread = null;
    }

    // The connection is closed last because the logout above is sent through it.
    if (this.connection != null) {
      this.connection.close();
      this.connection = null;
    }
  }

  protected abstract boolean isValidFrame(Frame frame);

  protected abstract void onConnectionChanged(boolean connected);

  protected abstract boolean isBusy();

  public abstract GatewayConfig createState();

  public abstract int connect();

  public abstract int execute(ResponseParser<Frame> command);

  protected boolean checkStatus() {
    int response = this.execute(new StatusQuery());
    // Result codes 0 and 1 both count as success.
    return response == 0 || response == 1;
  }

  protected void sendLogout() {
    this.execute(new Logout());
  }

  // 发送请求并在超时内等待匹配的应答
  protected Packet<Frame> sendRequest(Packet<Frame> request) {
    try {
      // The timeout is passed to Object.wait in milliseconds; a value of 0 means wait until
      // notified.
      int timeout = request.getTimeout();
      // The request is listed before it is sent, so an ack that arrives at once can still be
      // matched.
      this.sentRequests.add(request);
      this.connection.send(request);
      synchronized (request) {
        // wait also returns on timeout or spuriously; isReady tells whether onPacket actually
        // marked this request as answered.
        request.wait(timeout);
        return request.isReady() ? this.findMatchingReply(request) : null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // The request leaves sentRequests whether it was answered, timed out or failed.
      if (this.sentRequests != null) {
        this.sentRequests.remove(request);
      }
    }
  }

  protected void sendResponse(Packet<Frame> packet, byte type, byte[] data) {
    Frame frame = packet.getBody().withTypeAndData(type, data);
    packet = new Packet(packet.getKey(), packet.getCmd(), frame, 0, 0);
    this.connection.send(packet);
  }

  /**
   * Appends a random value from 0 to 65534 in hex, padded to four characters with '0'; for
   * example, 255 gives "ff" and is padded from there.
   */
  protected String generateId() {
    return "90000000" + BitUtil.pad(Integer.toHexString((new Random()).nextInt(65535)), 4, '0');
  }

  @Override
  public void onPacket(Packet<Frame> packet) {
    final Frame frame = packet.getBody();
    Iterator<Packet<Frame>> iterator;
    Packet<Frame> p;
    // The ack is added to pendingReplies before notifyAll, so the woken sender finds it. Only the
    // first matching request is woken.
    if (frame.isAck()) {
      synchronized (this.sentRequests) {
        iterator = this.sentRequests.iterator();
        while (iterator.hasNext()) {
          p = iterator.next();
          if (p.getBody().matches(frame)) {
            p.setRetries(-1);
            this.pendingReplies.add(packet);
            synchronized (p) {
              p.setReady(true);
              p.notifyAll();
            }
            break;
          }
        }
      }
    } else if (frame.getSender().equalsIgnoreCase(this.hub.getDeviceId()) && frame.getSendTime() == this.sessionId &&
        this.isValidFrame(frame)) {
      // The frame is acknowledged before the busy check, so while busy it is still answered but
      // not processed.
      this.sendResponse(packet, (byte)0, null);
      if (this.isBusy()) {
        return;
      }
      // Command code 4 is reported as a lost connection and is not passed to the hub.
      if (frame.getCmd() == 4) {
        this.onConnectionChanged(false);
      } else {
        synchronized (this.retryQueue) {
          // A retried frame that answers a packet already queued is dropped. Every other frame is
          // queued and delivered.
          if (frame.isRetrying()) {
            iterator = this.retryQueue.iterator();
            while (iterator.hasNext()) {
              p = iterator.next();
              if (frame.isReplyTo(p.getBody())) {
                return;
              }
            }
          }

          this.retryQueue.add(packet);
        }

        this.hub.setCallback(frame);
      }
    }

  }

  private void startHeartbeat() {
    if (this.heartbeatThread == null) {
      this.heartbeatThread = new Thread(new Runnable() {
        public void run() {

          // Runs once a second. Example: with lastReconnectTime at 100000, a tick at 114000
          // (difference 14000) skips Login, and a tick at 116000 logs in and stores 116000 on
          // success. A failed Login leaves the time unchanged, so it is retried on the next tick.
          while (DeviceController.this.running) {
            try {
              if (DeviceController.this.isBusy()) {
                if (DeviceController.this.connected) {
                  DeviceController.this.connected = false;
                }
              } else if (DeviceController.this.connected) {
                long timeMillis = java.util.Calendar.getInstance(Locale.CHINA).getTimeInMillis();
                // A clock earlier than lastReconnectTime also forces a Login.
                if ((timeMillis < DeviceController.this.lastReconnectTime ||
                    (timeMillis - DeviceController.this.lastReconnectTime) > 15000L)
                    && DeviceController.this.reconnect()) {
                  DeviceController.this.lastReconnectTime = timeMillis;
                }
              } else {
                DeviceController.this.connect();
              }

              // An interrupt from stop ends this sleep; the exception is printed and the loop
              // exits because running is already false.
              Thread.sleep(1000L);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
      });
    }

    this.heartbeatThread.setDaemon(true);
    this.heartbeatThread.start();
  }

  /**
   * Lets subclasses restart the 15-second window, for example after they log in themselves.
   */
  protected void markReconnectTime() {
    this.lastReconnectTime = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
  }

  private void startCleanup() {
    if (this.cleanupThread == null) {
      this.cleanupThread = new Thread(new Runnable() {
        public void run() {
          while (DeviceController.this.running) {
            try {
              // Vector methods lock the vector itself, so holding that lock keeps onPacket's
              // synchronized scans from overlapping this loop.
              synchronized (DeviceController.this.retryQueue) {

                for (int i = 0; i < DeviceController.this.retryQueue.size(); ++i) {
                  Packet p = DeviceController.this.retryQueue.get(i);
                  if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - p.getCreatedAt()) > 10000L &&
                      DeviceController.this.retryQueue.remove(p)) {
                    // After a removal the later elements shift left, so the index steps back to
                    // avoid skipping one.
                    --i;
                  }
                }
              }

              synchronized (DeviceController.this.pendingReplies) {
                for (int i = 0; i < DeviceController.this.pendingReplies.size(); ++i) {
                  Packet p = DeviceController.this.pendingReplies.get(i);
                  if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - p.getCreatedAt()) > 10000L &&
                      DeviceController.this.pendingReplies.remove(p)) {
                    --i;
                  }
                }
              }

              synchronized (DeviceController.this.sentRequests) {
                for (int i = 0; i < DeviceController.this.sentRequests.size(); ++i) {
                  Packet p = DeviceController.this.sentRequests.get(i);
                  if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - p.getCreatedAt()) > 10000L &&
                      DeviceController.this.sentRequests.remove(p)) {
                    --i;
                  }
                }
              }

              Thread.sleep(10000L);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
      });


    }
    this.cleanupThread.setDaemon(true);
    this.cleanupThread.start();
  }

  /**
   * Logs in through execute, counting codes 0 and 1 as success, the same rule checkStatus uses.
   */
  private boolean reconnect() {
    int response = this.execute(new Login());
    return response == 0 || response == 1;
  }


  private Packet<Frame> findMatchingReply(Packet<Frame> req) {

    synchronized (this.pendingReplies) {
      Iterator<Packet<Frame>> iterator = this.pendingReplies.iterator();
      while (iterator.hasNext()) {
        Packet<Frame> reply = iterator.next();
        if (req.getBody().matches(reply.getBody())) {
          // Iteration stops right after this removal, so the iterator is never advanced over the
          // changed list. The reply is removed so it can be returned only once.
          this.pendingReplies.remove(reply);
          return reply;
        }
      }
    }
    // Null is returned when the ack has already been taken or expired.
    return null;
  }
}
