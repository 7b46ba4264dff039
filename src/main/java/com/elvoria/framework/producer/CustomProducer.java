package com.elvoria.framework.producer;

/**
 * Fills an area's waterfall; told when one of its entries has become free again.
 */
public interface CustomProducer {
    void notifyProducer();
}
