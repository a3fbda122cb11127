/*
 * Lazily creates one value on the first get, under a lock; if create returns null, it is called
 * again on the next get.
 */
package com.vellatia.mediation.util;

public abstract class Singleton<T> {
    private T instance;

    public abstract T create();

    public final synchronized T get() {
        if (this.instance == null)
            this.instance = create();
        return this.instance;
    }
}
