package com.weltalin.tools.util;

import org.bukkit.metadata.MetadataValueAdapter;
import org.bukkit.plugin.Plugin;

/**
 * A metadata value owned by a plugin, handing back the stored object.
 */
public class BaseMetaDataValue extends MetadataValueAdapter {
    private final Object value;

    public BaseMetaDataValue(Object value, Plugin plugin) {
        super(plugin);
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public void invalidate() {
    }
}
