/*
 * An immutable pair of a result code and the Serializable bean type that travels with it.
 * ContainerActivity.setResult takes one to set the code and put a bean of that type into the
 * result Intent.
 */
package com.torritor.sy.sdk.core.base;

import java.io.Serializable;

/**
 * A result code and the type of the bean that comes back with it.
 */
public class ActivityResult<T extends Serializable> {
    private final int resultCode;
    private final Class<T> entityClass;

    public ActivityResult(int resultCode, Class<T> entityClass) {
        this.resultCode = resultCode;
        this.entityClass = entityClass;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }
}
