package com.elvoria.framework.factory;

import com.elvoria.framework.producer.CustomProducer;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward video producer of each area. No code here creates one, so the registry is empty and
 * every area gets null.
 */
public class ADProducerFactory {
    private static final Map<String, CustomProducer> sRewardVideoProducers = new HashMap<>();

    public static CustomProducer getRewardVideoProducerByAreaId(String areaId) {
        return sRewardVideoProducers.get(areaId);
    }
}
