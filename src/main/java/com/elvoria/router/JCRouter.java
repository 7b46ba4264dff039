/*
 * Keeps one eagerly built router whose services are created with it, so every getInstance caller
 * shares the same ExtraService and the same BHTService with its one sequence counter.
 */
package com.elvoria.router;

import com.elvoria.router.service.BHTService;
import com.elvoria.router.service.ExtraService;

/**
 * Hands out the one instance of each service.
 */
public class JCRouter {
    private static final JCRouter INSTANCE = new JCRouter();
    private final BHTService mBHTService = new BHTService();
    private final ExtraService mExtraService = new ExtraService();

    public static JCRouter getInstance() {
        return INSTANCE;
    }

    public BHTService getBHTService() {
        return mBHTService;
    }

    public ExtraService getExtraService() {
        return mExtraService;
    }
}
