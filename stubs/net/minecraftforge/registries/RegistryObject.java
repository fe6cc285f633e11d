// Stand-in for Forge's RegistryObject: a registered value.
package net.minecraftforge.registries;

public class RegistryObject<T> {

    private final T value;
    public RegistryObject(T value) { this.value = value; }
    public T get() { return value; }
}
