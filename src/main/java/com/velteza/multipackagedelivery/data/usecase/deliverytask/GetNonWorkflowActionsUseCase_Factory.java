package com.velteza.multipackagedelivery.data.usecase.deliverytask;

import android.content.Context;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;

import gi.b_2;
import gi.f_2;

/**
 * Builds GetNonWorkflowActionsUseCase from a Context and a CustomerRepo. The factory holds only
 * their sources, never the objects themselves.
 */
public final class GetNonWorkflowActionsUseCase_Factory implements b_2<GetNonWorkflowActionsUseCase> {
  private final f_2<Context> contextProvider;

  private final f_2<CustomerRepo> customerRepoProvider;

  private GetNonWorkflowActionsUseCase_Factory(f_2<Context> contextProvider,
      f_2<CustomerRepo> customerRepoProvider) {
    this.contextProvider = contextProvider;
    this.customerRepoProvider = customerRepoProvider;
  }

  @Override
  public GetNonWorkflowActionsUseCase get() {
    // Context comes first, matching newInstance. If create() was given a null source, the
    // NullPointerException surfaces here rather than at creation.
    return newInstance(contextProvider.get(), customerRepoProvider.get());
  }

  public static GetNonWorkflowActionsUseCase_Factory create(f_2<Context> contextProvider,
      f_2<CustomerRepo> customerRepoProvider) {
    return new GetNonWorkflowActionsUseCase_Factory(contextProvider, customerRepoProvider);
  }

  public static GetNonWorkflowActionsUseCase newInstance(Context context,
      CustomerRepo customerRepo) {
    return new GetNonWorkflowActionsUseCase(context, customerRepo);
  }
}
