/*
 * Builds SocketManager objects for Dagger from five providers: a Ktor HttpClient, a
 * CFileLinkProvider, a DataStoreManager, a NetworkManager and a SocketDeserialiser. get() resolves
 * all five in that order. It passes them to newInstance, which forwards them by position to the
 * SocketManager constructor.
 */
package com.fendelor.domain.webSocket;

import com.fendelor.utilities.linkProvider.CFileLinkProvider;
import com.fendelor.utilities.manager.DataStoreManager;
import com.fendelor.utilities.network.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.ktor.client.HttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SocketManager_Factory implements Factory<SocketManager> {
  private final Provider<HttpClient> httpClientProvider;

  // Provider of a CFileLinkProvider, named without the usual Provider suffix; the constructor
  // parameter uses the same name.
  private final Provider<CFileLinkProvider> cFileLinkProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // Supplies the SocketDeserialiser handed to the manager as its last constructor argument.
  private final Provider<SocketDeserialiser> socketDeserialiserProvider;

  private SocketManager_Factory(Provider<HttpClient> httpClientProvider,
      Provider<CFileLinkProvider> cFileLinkProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    this.httpClientProvider = httpClientProvider;
    this.cFileLinkProvider = cFileLinkProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.socketDeserialiserProvider = socketDeserialiserProvider;
  }

  @Override
  public SocketManager get() {
    // Each call resolves all five dependencies again and returns a new SocketManager; any reuse
    // comes from how the providers themselves are scoped.
    return newInstance(httpClientProvider.get(), cFileLinkProvider.get(), dataStoreManagerProvider.get(), networkManagerProvider.get(), socketDeserialiserProvider.get());
  }

  public static SocketManager_Factory create(Provider<HttpClient> httpClientProvider,
      Provider<CFileLinkProvider> cFileLinkProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    return new SocketManager_Factory(httpClientProvider, cFileLinkProvider, dataStoreManagerProvider, networkManagerProvider, socketDeserialiserProvider);
  }

  // Values reach the SocketManager constructor by position, so this order must match it. Because
  // all five types differ, swapping two arguments would fail to compile rather than silently
  // misassign them.
  public static SocketManager newInstance(HttpClient httpClient, CFileLinkProvider cFileLinkProvider,
      DataStoreManager dataStoreManager, NetworkManager networkManager,
      SocketDeserialiser socketDeserialiser) {
    return new SocketManager(httpClient, cFileLinkProvider, dataStoreManager, networkManager, socketDeserialiser);
  }
}
