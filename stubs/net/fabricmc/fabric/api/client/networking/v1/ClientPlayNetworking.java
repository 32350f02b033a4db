// Stand-in for Fabric API's ClientPlayNetworking, written for this project: sends payloads to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    /**
     * Delivers straight to the integrated server within this call, while Fabric sends it over the
     * client's connection.
     */
    public static <T extends CustomPacketPayload> void send(T payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.serverboundPlay().<T>codec(payload.type().id()).encode(buffer, payload);
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        ServerPlayer player = (ServerPlayer) server.overworld().getEntity(client.player.getUUID());
        ServerPlayNetworking.receive(payload.type().id(), buffer.toByteArray(), server, player);
    }
}
