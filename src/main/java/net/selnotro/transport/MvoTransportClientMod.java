package net.selnotro.transport;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-side initialization for MVO Transport.
 */
public class MvoTransportClientMod implements ClientModInitializer {

    /**
     * No client-only setup is done here; all registration happens in the common initializer.
     */
    @Override
    public void onInitializeClient() {
    }
}
