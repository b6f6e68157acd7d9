/*
 * Dagger factory that assembles a KtorHelpers from five dependencies: data store manager, JSON
 * instance, file link provider, socket manager and neuronet manager. get resolves four of them
 * from their providers. The socket manager provider instead goes through DoubleCheck.a and reaches
 * the constructor as a Lazy<SocketManager>. create stores the providers, and newInstance calls the
 * constructor with the arguments in the same order.
 */
package com.fendelor.domain.interceptors;

import com.fendelor.analytics.manager.NeuronetManager;
import com.fendelor.domain.webSocket.SocketManager;
import com.fendelor.utilities.linkProvider.CFileLinkProvider;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class KtorHelpers_Factory implements Factory<KtorHelpers> {
    private final Provider<DataStoreManager> dataStoreManagerProvider;

    private final Provider<Json> jsonProvider;

    private final Provider<CFileLinkProvider> cFileLinkProvider;

    /**
     * Kept as a provider; get never calls get on it directly.
     */
    private final Provider<SocketManager> socketManagerProvider;

    private final Provider<NeuronetManager> neuronetManagerProvider;

    private KtorHelpers_Factory(
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<Json> jsonProvider,
            Provider<CFileLinkProvider> cFileLinkProvider,
            Provider<SocketManager> socketManagerProvider,
            Provider<NeuronetManager> neuronetManagerProvider) {

        this.dataStoreManagerProvider = dataStoreManagerProvider;
        this.jsonProvider = jsonProvider;
        this.cFileLinkProvider = cFileLinkProvider;
        this.socketManagerProvider = socketManagerProvider;
        this.neuronetManagerProvider = neuronetManagerProvider;

    }

    @Override
    public KtorHelpers get() {
        // Argument order must match the KtorHelpers constructor: data store, JSON, link provider,
        // lazy socket manager, neuronet manager. The fourth argument is the DoubleCheck.a result,
        // not a resolved SocketManager, and the providers are evaluated left to right.
        return newInstance(dataStoreManagerProvider.get(), jsonProvider.get(), cFileLinkProvider.get(), DoubleCheck.a(socketManagerProvider), neuronetManagerProvider.get());
    }

    public static KtorHelpers_Factory create(
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<Json> jsonProvider,
            Provider<CFileLinkProvider> cFileLinkProvider,
            Provider<SocketManager> socketManagerProvider,
            Provider<NeuronetManager> neuronetManagerProvider) {
        return new KtorHelpers_Factory(dataStoreManagerProvider, jsonProvider, cFileLinkProvider, socketManagerProvider, neuronetManagerProvider);
    }

    /**
     * Taking the socket manager as a dagger Lazy means the SocketManager is obtained only when
     * that Lazy's get is called.
     */
    public static KtorHelpers newInstance(DataStoreManager dataStoreManager, Json json, CFileLinkProvider cFileLinkProvider, Lazy<SocketManager> socketManager, NeuronetManager neuronetManager) {
        return new KtorHelpers(dataStoreManager, json, cFileLinkProvider, socketManager, neuronetManager);
    }
}
