// Stand-in for Minecraft's Inventory, written for this project.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * No slot limit and only whole stacks merge; the game splits stacks and drops overflow.
     */
    public void placeItemBackInInventory(ItemStack stack) {
        for (ItemStack held : items) {
            if (held.is(stack.getItem()) && held.getCount() + stack.getCount() <= stack.getItem().getMaxStackSize()) {
                held.grow(stack.getCount());
                return;
            }
        }
        items.add(stack);
    }

    public int countItem(Item item) { return items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum(); }
}
