/*
 * Zero-argument function that asks BaseRepository to resolve one dependency for the repository it
 * holds: the entry point provider, the network manager or the data store manager, picked by
 * selector.
 */
package com.fendelor.domain.repository.base;

import kotlin.jvm.functions.Function0;

/** Lazy initializer for {@link BaseRepository}; {@code selector} picks which dependency is resolved. */
public final class RepositoryInvoker implements Function0 {

    /**
     * 0 and 1 pick the first two; any other value resolves the data store manager.
     */
    public final int selector;

    public final BaseRepository repository;

    public RepositoryInvoker(BaseRepository repository, int selector) {
        this.selector = selector;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            case 0 -> BaseRepository.resolveEntryPointProvider(repository);
            case 1 -> BaseRepository.resolveNetworkManager(repository);
            default -> BaseRepository.resolveDataStoreManager(repository);
        };
    }
}
