// Stand-in for Fabric API's FabricCreativeModeTabOutput, written for this project.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.Item;

public interface FabricCreativeModeTabOutput {
    void accept(Item item);
}
