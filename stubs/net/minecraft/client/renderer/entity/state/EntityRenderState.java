// Stand-in for Minecraft's EntityRenderState, written for this project.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
}
