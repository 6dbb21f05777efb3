/*
 * A HashMap that can be switched to read-only, after which put throws a RuntimeException, and that
 * can drop entries whose values are null or empty once printed.
 */
package com.garlavio.p2p.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class OdyDto<K, V> extends HashMap<K, V> implements Serializable {

    private static final long serialVersionUID = -6377960213315892547L;

    private boolean readonly = false;

    @Override
    public V put(K objKey, V objValue) {
        if (this.readonly)
            throw new RuntimeException("属性只读");

        return super.put(objKey, objValue);
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    //对于null值和空字符串都移除 
    public void removeEmptyValueItem() {
        Iterator<K> iterator = this.keySet().iterator();
        while (iterator.hasNext()) {
            K key = iterator.next();
            // String.valueOf uses a non-null value's toString, so any value printing as empty is
            // removed too; removing through the iterator avoids a ConcurrentModificationException.
            if (this.get(key) == null || "".equals(String.valueOf(this.get(key)))) {
                iterator.remove();
            }
        }
    }
}
