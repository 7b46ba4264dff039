package com.elvoria.common.constants;

/**
 * Where an ad entry is: free to request, being requested, loaded, or being shown.
 */
public enum ADStatus {
    FREE,
    LOADING,
    LOADED,
    SHOWING
}
