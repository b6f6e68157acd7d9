/*
 * Exposes the extension-registration hook for the user preferences proto; its empty body adds
 * nothing to the registry.
 */
package com.fendelor.generatedProto;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserPreferencesProto {
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {}
}
