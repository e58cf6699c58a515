package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.toDisplayItem
import app.routelist.action.OperationType
import network.api2.AssignRequest
import app.alvevik.model.AssignUIModel
import app.util.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.api2.RouteApi

class ItemViewModel(private val repository: RouteApi) : ViewModel() {
    private var items = MutableLiveData<List<AssignUIModel>>()
    private var secondaryItems = MutableLiveData<List<AssignUIModel>>()
    private var saveSuccess = MutableLiveData<Boolean>()
    private var saving = MutableLiveData<Boolean>()
    private var errorMessage = MutableLiveData<String>()
    private var loading = MutableLiveData<Boolean>()
    /**
     * Holds whichever fetch coroutine was started last by either fetch method, so that submit can
     * cancel it before starting the next one. Saves are not stored here.
     */
    private var job: Job? = null
    var query: String? = null

    private fun fetchItems(
        params: HashMap<String, String>,
        query: String
    ) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly is
        // allowed here.
        job = viewModelScope.launch {
            loading.value = true
            when (val result = repository.getMembers(params, query)) {
                is ApiResult.Success -> {
                    // If the response body or its inner data is null, the safe calls make items
                    // null rather than an empty list.
                    items.value = result.data?.data?.map { item -> item.toDisplayItem() }
                }

                is ApiResult.Error -> {
                    errorMessage.value = result.message
                }

                is ApiResult.Warning -> Unit
            }
            // Runs after Success, Error and Warning alike, so loading returns to false whatever
            // the outcome, including a Warning that changes nothing else.
            loading.value = false
        }
    }

    private fun fetchSecondaryItems(
        params: HashMap<String, String>,
        query: String
    ) {
        job = viewModelScope.launch {
            loading.value = true
            when (val result = repository.getVehicles(params, query)) {
                is ApiResult.Success -> {
                    // Uses the same null handling as fetchItems, so a missing payload sets
                    // secondaryItems to null.
                    secondaryItems.value =
                        result.data?.data?.map { item -> item.toDisplayItem() }
                }

                is ApiResult.Error -> {
                    errorMessage.value = result.message
                }

                is ApiResult.Warning -> Unit
            }
            loading.value = false
        }
    }

    /**
     * The save coroutine is not kept in job, so submit never cancels it. It reports its progress
     * through saving, not loading.
     */
    fun saveItem(request: AssignRequest, params: HashMap<String, String>, query: String) {
        viewModelScope.launch {
            saving.value = true
            when (val result = repository.assignRoute(request, params, query)) {
                is ApiResult.Success -> {
                    // Only ever set to true in this class. An Error leaves it unchanged and posts
                    // a message instead.
                    saveSuccess.value = true
                }

                is ApiResult.Error -> {
                    errorMessage.value = result.message
                }

                is ApiResult.Warning -> Unit
            }
            saving.value = false
        }
    }

    fun getSaving(): LiveData<Boolean> = saving

    fun getSaveSuccess(): LiveData<Boolean> {
        return saveSuccess
    }

    fun getItems(): LiveData<List<AssignUIModel>> {
        return items
    }

    fun getSecondaryItems(): LiveData<List<AssignUIModel>> {
        return secondaryItems
    }

    fun submit(
        params: HashMap<String, String>,
        query: String,
        operationType: Int
    ) {
        // Cancels the previous fetch so a slower older response cannot overwrite the results of
        // this request.
        job?.cancel()
        // The operation type arrives as an ordinal. Only ASSIGN_USER's ordinal fetches members,
        // and every other integer, including out-of-range values, fetches vehicles.
        if (operationType == OperationType.ASSIGN_USER.ordinal) {
            fetchItems(
                params = params,
                query = query
            )
        } else {
            fetchSecondaryItems(
                params = params,
                query = query
            )
        }
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    var title: String? = null

    fun getLoading(): LiveData<Boolean> {
        return loading
    }
}
