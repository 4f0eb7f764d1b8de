package com.lordatra.dexpack;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public interface SelectorTask {

    void beforeSelect(Selector selector);
    void handleKey(SelectionKey key);
}
