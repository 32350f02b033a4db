/*
 * Runs the mod's startup: registers entity types, sounds, items and networking in that order, logs
 * one line, and provides id to build identifiers in the mod's namespace.
 */
package com.obterel;

import com.obterel.waefers.entity.WaefersEntityTypes;
import com.obterel.waefers.entity.WaefersSounds;
import com.obterel.waefers.item.WaefersItems;
import com.obterel.waefers.network.WaefersNetworking;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Waefers implements ModInitializer {
	public static final String MOD_ID = "waefers";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		WaefersEntityTypes.registerEntityTypes();
		WaefersSounds.registerSounds();
		WaefersItems.registerItems();
		WaefersNetworking.register();

		LOGGER.info("Waefers loaded!");
	}

	/**
	 * For example, id("waefer") gives the identifier waefers:waefer.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
