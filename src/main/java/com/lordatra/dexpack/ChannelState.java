package com.lordatra.dexpack;

import java.nio.channels.SocketChannel;

public final class ChannelState {
  public SocketChannel channel;
  public boolean ready = false;
}
