package inapp

import com.onesignal.inAppMessages.internal.InAppMessage

/**
 * Displays in-app messages; both display calls suspend and report success, while dismissal returns
 * immediately.
 */
internal interface InAppMessageDisplayer {

    /**
     * Отображение переданного сообщения
     *
     * @param message сообщение
     * @return результат отображения
     */
    suspend fun displayMessage(message: InAppMessage): Boolean

    /**
     * Отображение сообщения превью
     *
     * @param previewUUID идентификатор превью
     * @return результат отображения
     */
    suspend fun displayPreviewMessage(previewUUID: String): Boolean

    /**
     * Закрытие текущего сообщения
     */
    fun dismissCurrentInAppMessage()
}
