/*
 * Builds GetNonWorkflowActionsUseCase objects from an Android Context and a CustomerRepo. The two
 * providers are fixed at create time; each get resolves a context and a repo afresh and forwards
 * them to newInstance, so every call yields a new use case.
 */
package com.velteza.multipackagedelivery.data.usecase.deliverytask;

import android.content.Context;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetNonWorkflowActionsUseCase_Factory implements Factory<GetNonWorkflowActionsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomerRepo> customerRepoProvider;

  private GetNonWorkflowActionsUseCase_Factory(Provider<Context> contextProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    this.contextProvider = contextProvider;
    this.customerRepoProvider = customerRepoProvider;
  }

  @Override
  public GetNonWorkflowActionsUseCase get() {
    // Context is resolved before the repo, matching the parameter order of newInstance.
    return newInstance(contextProvider.get(), customerRepoProvider.get());
  }

  public static GetNonWorkflowActionsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    return new GetNonWorkflowActionsUseCase_Factory(contextProvider, customerRepoProvider);
  }

  /**
   * Also callable directly by code that already holds both dependencies.
   */
  public static GetNonWorkflowActionsUseCase newInstance(Context context,
      CustomerRepo customerRepo) {
    return new GetNonWorkflowActionsUseCase(context, customerRepo);
  }
}
