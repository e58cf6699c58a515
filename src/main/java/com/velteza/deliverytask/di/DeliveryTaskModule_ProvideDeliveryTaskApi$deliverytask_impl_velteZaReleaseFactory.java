/*
 * Builds the DeliveryTaskApi object for Dagger by delegating to the provider method on the
 * DeliveryTaskModule singleton. It holds fourteen providers, for repositories, note and action use
 * cases, printing, the loading scan launcher, the legacy notes API, the notes and questions
 * delegates and an application coroutine scope. The create method stores them; each get call then
 * resolves every provider, passes the values to the module method in a fixed order, and rejects a
 * null result before returning it. Nothing is cached here, so any reuse of the API depends on the
 * scope the component gives this binding.
 */
package com.velteza.deliverytask.di;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.deliverytask.api.LoadingScanLauncher;
import com.velteza.deliverytask.api.repository.CashRepository;
import com.velteza.deliverytask.api.repository.CustomerRefRepository;
import com.velteza.deliverytask.api.repository.NotesRepository;
import com.velteza.deliverytask.data.usecase.actions.MapToDeliveryActionsStateUseCase;
import com.velteza.deliverytask.data.usecase.actions.SubscribeDeliveryActionsResultUseCase;
import com.velteza.deliverytask.data.usecase.customerref.GetCustomerRefUseCase;
import com.velteza.deliverytask.data.usecase.notes.EnqueueNotesSyncUseCase;
import com.velteza.deliverytask.data.usecase.print.PrintInvoiceUseCase;
import com.velteza.deliverytask.data.usecase.questions.DeliveryTaskQuestionsDelegate;
import com.velteza.deliverytask.data.usecase.workflow.DeliveryTaskWorkflowNotesDelegate;
import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.legacynotes.api.repository.SignatureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Unlike the NetworkModule and NotesModule factories, this one keeps no module field, because it
 * reaches the module through its static INSTANCE.
 */
public final class DeliveryTaskModule_ProvideDeliveryTaskApi$deliverytask_impl_velteZaReleaseFactory implements Factory<DeliveryTaskApi> {
  /**
   * The fourteen provider fields are final and assigned only in the constructor, so the
   * dependencies are fixed once create returns.
   */
  private final Provider<CashRepository> cashRepoProvider;

  private final Provider<CustomerRefRepository> customerRefRepositoryProvider;

  private final Provider<NotesRepository> notesRepositoryProvider;

  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private final Provider<EnqueueNotesSyncUseCase> enqueueNotesSyncUseCaseProvider;

  private final Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider;

  private final Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider;

  private final Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider;

  private final Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider;

  private final Provider<LoadingScanLauncher> loadingScanLauncherProvider;

  private final Provider<LegacyNotesApi> legacyNotesApiProvider;

  private final Provider<DeliveryTaskWorkflowNotesDelegate> workflowNotesDelegateProvider;

  private final Provider<DeliveryTaskQuestionsDelegate> questionDelegateProvider;

  /**
   * The CoroutineScope is passed through to the module method like every other dependency; this
   * factory never launches work on it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private, so create is the only entry point; the parameter order here matches the order in
   * which get reads the providers.
   */
  private DeliveryTaskModule_ProvideDeliveryTaskApi$deliverytask_impl_velteZaReleaseFactory(
      Provider<CashRepository> cashRepoProvider,
      Provider<CustomerRefRepository> customerRefRepositoryProvider,
      Provider<NotesRepository> notesRepositoryProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<EnqueueNotesSyncUseCase> enqueueNotesSyncUseCaseProvider,
      Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider,
      Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider,
      Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider,
      Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider,
      Provider<LoadingScanLauncher> loadingScanLauncherProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<DeliveryTaskWorkflowNotesDelegate> workflowNotesDelegateProvider,
      Provider<DeliveryTaskQuestionsDelegate> questionDelegateProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.cashRepoProvider = cashRepoProvider;
    this.customerRefRepositoryProvider = customerRefRepositoryProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.enqueueNotesSyncUseCaseProvider = enqueueNotesSyncUseCaseProvider;
    this.getCustomerRefUseCaseProvider = getCustomerRefUseCaseProvider;
    this.subscribeDeliveryActionsResultUseCaseProvider = subscribeDeliveryActionsResultUseCaseProvider;
    this.mapActionsUseCaseProvider = mapActionsUseCaseProvider;
    this.printInvoiceUseCaseProvider = printInvoiceUseCaseProvider;
    this.loadingScanLauncherProvider = loadingScanLauncherProvider;
    this.legacyNotesApiProvider = legacyNotesApiProvider;
    this.workflowNotesDelegateProvider = workflowNotesDelegateProvider;
    this.questionDelegateProvider = questionDelegateProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public DeliveryTaskApi get() {
    // Java evaluates arguments left to right, so the providers are read in field order, from
    // cashRepoProvider first to applicationScopeProvider last. If, say, the ninth provider
    // (printInvoiceUseCaseProvider) throws, the first eight values have already been resolved, the
    // remaining five are never requested, and no API is returned.
    return provideDeliveryTaskApi$deliverytask_impl_velteZaRelease(cashRepoProvider.get(), customerRefRepositoryProvider.get(), notesRepositoryProvider.get(), signatureRepositoryProvider.get(), enqueueNotesSyncUseCaseProvider.get(), getCustomerRefUseCaseProvider.get(), subscribeDeliveryActionsResultUseCaseProvider.get(), mapActionsUseCaseProvider.get(), printInvoiceUseCaseProvider.get(), loadingScanLauncherProvider.get(), legacyNotesApiProvider.get(), workflowNotesDelegateProvider.get(), questionDelegateProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Stores the providers only; none of them is called until get runs, so building the factory
   * resolves no dependency.
   */
  public static DeliveryTaskModule_ProvideDeliveryTaskApi$deliverytask_impl_velteZaReleaseFactory create(
      Provider<CashRepository> cashRepoProvider,
      Provider<CustomerRefRepository> customerRefRepositoryProvider,
      Provider<NotesRepository> notesRepositoryProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<EnqueueNotesSyncUseCase> enqueueNotesSyncUseCaseProvider,
      Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider,
      Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider,
      Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider,
      Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider,
      Provider<LoadingScanLauncher> loadingScanLauncherProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<DeliveryTaskWorkflowNotesDelegate> workflowNotesDelegateProvider,
      Provider<DeliveryTaskQuestionsDelegate> questionDelegateProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new DeliveryTaskModule_ProvideDeliveryTaskApi$deliverytask_impl_velteZaReleaseFactory(cashRepoProvider, customerRefRepositoryProvider, notesRepositoryProvider, signatureRepositoryProvider, enqueueNotesSyncUseCaseProvider, getCustomerRefUseCaseProvider, subscribeDeliveryActionsResultUseCaseProvider, mapActionsUseCaseProvider, printInvoiceUseCaseProvider, loadingScanLauncherProvider, legacyNotesApiProvider, workflowNotesDelegateProvider, questionDelegateProvider, applicationScopeProvider);
  }

  /**
   * Static so a caller that already holds all fourteen values can build the API without providers;
   * the arguments must follow the module method's parameter order.
   */
  public static DeliveryTaskApi provideDeliveryTaskApi$deliverytask_impl_velteZaRelease(
      CashRepository cashRepo, CustomerRefRepository customerRefRepository,
      NotesRepository notesRepository, SignatureRepository signatureRepository,
      EnqueueNotesSyncUseCase enqueueNotesSyncUseCase,
      GetCustomerRefUseCase getCustomerRefUseCase,
      SubscribeDeliveryActionsResultUseCase subscribeDeliveryActionsResultUseCase,
      MapToDeliveryActionsStateUseCase mapActionsUseCase, PrintInvoiceUseCase printInvoiceUseCase,
      LoadingScanLauncher loadingScanLauncher, LegacyNotesApi legacyNotesApi,
      DeliveryTaskWorkflowNotesDelegate workflowNotesDelegate,
      DeliveryTaskQuestionsDelegate questionDelegate, CoroutineScope applicationScope) {
    // DeliveryTaskModule.INSTANCE is the module's single object, so no module instance has to be
    // passed in. checkNotNullFromProvides throws if the module method returns null, so a null
    // DeliveryTaskApi never reaches its consumers.
    return Preconditions.checkNotNullFromProvides(DeliveryTaskModule.INSTANCE.provideDeliveryTaskApi$deliverytask_impl_velteZaRelease(cashRepo, customerRefRepository, notesRepository, signatureRepository, enqueueNotesSyncUseCase, getCustomerRefUseCase, subscribeDeliveryActionsResultUseCase, mapActionsUseCase, printInvoiceUseCase, loadingScanLauncher, legacyNotesApi, workflowNotesDelegate, questionDelegate, applicationScope));
  }
}
