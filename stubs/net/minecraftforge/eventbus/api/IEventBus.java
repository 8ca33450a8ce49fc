// Stand-in for Forge 36.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static) or of an object; a target already registered is passed over. */
    void register(Object target);

    boolean post(Event event);
}
