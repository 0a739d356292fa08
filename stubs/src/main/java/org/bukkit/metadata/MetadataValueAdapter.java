// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public abstract class MetadataValueAdapter implements MetadataValue {
    protected final Plugin owningPlugin;
    protected MetadataValueAdapter(Plugin owningPlugin) { this.owningPlugin = owningPlugin; }
    @Override public Plugin getOwningPlugin() { return owningPlugin; }

    /**
     * Every string is parsed as a double here, so asInt of "3.5" gives 3; Bukkit parses integer
     * types directly and gives 0.
     */
    private Number number() {
        Object value = value();
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override public int asInt() { return number().intValue(); }
    @Override public float asFloat() { return number().floatValue(); }
    @Override public double asDouble() { return number().doubleValue(); }
    @Override public long asLong() { return number().longValue(); }
    @Override public short asShort() { return number().shortValue(); }
    @Override public byte asByte() { return number().byteValue(); }

    @Override
    public boolean asBoolean() {
        Object value = value();
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return value != null;
    }

    @Override
    public String asString() {
        Object value = value();
        return value == null ? "" : value.toString();
    }
}
