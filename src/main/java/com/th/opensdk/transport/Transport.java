/*
 * Base for a datagram channel: subclasses open, close and send, and pass each received payload to
 * deliver, which forwards it to the single registered listener.
 */
package com.th.opensdk.transport;

/**
 * 数据传输基类
 */
public abstract class Transport {

  private Listener listener;

  /**
   * 开启一个通道
   */
  public abstract boolean start();

  /**
   * 发送数据
   */
  public abstract void send(String ip, int port, byte[] data);

  /**
   * 停止通道
   */
  public abstract boolean stop();

  /**
   * Received data is dropped when no listener is set.
   */
  protected void deliver(String ip, int port, byte[] data) {
    if (listener != null) {
      listener.onReceive(ip, port, data);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * 监听接口
   */
  public interface Listener {

    /**
     * 接收到数据
     */
    void onReceive(String ip, int port, byte[] data);
  }
}
