// Stand-in for Minecraft's EntityRenderer, written for this project.
package net.minecraft.client.renderer.entity;

import java.util.List;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    public abstract S createRenderState();
    /**
     * Returns texture identifiers, where Minecraft's renderer draws.
     */
    public abstract List<Identifier> render(T entity, float partialTick);
}
