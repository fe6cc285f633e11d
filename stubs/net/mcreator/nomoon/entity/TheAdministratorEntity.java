// Stand-in for the target mod's administrator entity.
package net.mcreator.nomoon.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TheAdministratorEntity extends Entity {

    public TheAdministratorEntity(Level level) { super(level); }
}
