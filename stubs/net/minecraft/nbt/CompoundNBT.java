// Stand-in for Minecraft 1.16.5.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values: numbers and strings as they are, nested tags as INBT. */
public class CompoundNBT implements INBT {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void func_74757_a(String key, boolean value) { map.put(key, (byte) (value ? 1 : 0)); }
    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }
    public void func_74768_a(String key, int value) { map.put(key, value); }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public void func_74777_a(String key, short value) { map.put(key, value); }
    public short func_74765_d(String key) { return number(key).shortValue(); }
    public void putFloat(String key, float value) { map.put(key, value); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public void func_74778_a(String key, String value) { map.put(key, value); }
    public String func_74779_i(String key) { return map.get(key) instanceof String ? (String) map.get(key) : ""; }
    public void func_218657_a(String key, INBT value) { map.put(key, value); }
    public CompoundNBT func_74775_l(String key) { return map.get(key) instanceof CompoundNBT ? (CompoundNBT) map.get(key) : new CompoundNBT(); }
    /**
     * Takes no element type, unlike the game's getList(key, type), which gives an empty list when
     * the elements are of another type.
     */
    public ListNBT getList(String key) { return map.get(key) instanceof ListNBT ? (ListNBT) map.get(key) : new ListNBT(); }
    public boolean func_74764_b(String key) { return map.containsKey(key); }

    private Number number(String key) { return map.get(key) instanceof Number ? (Number) map.get(key) : 0; }

    @Override public CompoundNBT copy() {
        CompoundNBT tag = new CompoundNBT();
        map.forEach((k, v) -> tag.map.put(k, v instanceof INBT ? ((INBT) v).copy() : v));
        return tag;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT && ((CompoundNBT) o).map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.toString(); }
}
