/*
 * Builds the AppDatabase for injection from a Context taken from its provider; DatabaseProvider
 * does the actual construction. The DAO factories in this package take their database from an
 * AppDatabase provider.
 */
package com.fendelor.domain.di;

import android.content.Context;

import com.fendelor.domain.database.dao.base.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseProvider_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseProvider_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * This class keeps no database, so each get call resolves the context and calls DatabaseProvider
   * again.
   */
  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseProvider_ProvideAppDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseProvider_ProvideAppDatabaseFactory(contextProvider);
  }

  /**
   * The database returned by DatabaseProvider goes through Preconditions.b before it is returned.
   */
  public static AppDatabase provideAppDatabase(Context context) {
    AppDatabase database = DatabaseProvider.INSTANCE.provideAppDatabase(context);
    Preconditions.b(database);
    return database;
  }
}
