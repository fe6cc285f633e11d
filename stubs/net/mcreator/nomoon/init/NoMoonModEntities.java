// Stand-in for the target mod's entity registry: the administrator's type.
package net.mcreator.nomoon.init;

import net.mcreator.nomoon.entity.TheAdministratorEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

public class NoMoonModEntities {

    public static final RegistryObject<EntityType<TheAdministratorEntity>> THE_ADMINISTRATOR = new RegistryObject<>(new EntityType<>(TheAdministratorEntity::new));
}
