package com.addthree.core.api;

/**
 * Stand-in for the outside ad SDK: what it tells of a shown ad; the adapters read none of it.
 */
public class ATAdInfo {
}
