/*
 * Builds the list of visit-completion tasks for a stop. Each task is a VisitCompletionTaskItemView
 * row placed in either a mandatory or an optional container, and a tap on a row is forwarded to an
 * ActionClickListener. The rows come from one of two sources: a fixed set of text, photo,
 * signature and barcode rows chosen from account settings and the address, or a server-sent list
 * of PodActions mapped to rows by their type string. Every builder first empties the containers it
 * fills, so calling it again replaces the list instead of appending. Several builders also rebind
 * the shared completionStatusBtn, so the row built last decides what that button does.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.VisitCompletionListViewLayoutBinding
import com.velteza.alvevik.retrofit.model.PODExceptionCodes
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.retrofit.model.PodMessageForDriverOption
import com.velteza.alvevik.retrofit.model.routepath.PodScanLabelCodeOption
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.ModelUtil
import com.velteza.alvevik.utils.Settings

/**
 * A compound view that inflates its own layout into itself; all task rows live in the two
 * containers of that layout.
 */
class VisitCompletionListView : LinearLayout {

    companion object {
        var TAG: String = VisitCompletionListView::class.java.simpleName
        /**
         * Type string of a PodActions entry that getWorkflowActionView turns into a label-scan
         * row; the when branch matches on this constant rather than a literal.
         */
        const val SCAN_LABEL_CODE = "scanLabelCode"
    }

    /**
     * Callbacks for taps on task rows. Most rows call one of these from their click handler,
     * passing the title, type or whole PodActions they were built from.
     */
    interface ActionClickListener {
        fun barcodeTaskClicked()

        fun signatureTaskClicked(title: String?)

        fun photoTaskClicked(title: String?, type: String?)

        fun dobTaskClicked(action: PodActions?)

        /**
         * Not called from this file: the idChecked row is handed the listener object itself, so
         * any call comes from VisitCompletionTaskItemView with that row and its checked state.
         */
        fun idCheckedTaskClicked(view: VisitCompletionTaskItemView, isChecked: Boolean)

        fun driverReleaseCodeTaskClicked(action: PodActions?)

        fun deliverySignatureNameTaskClicked(title: String?, type: String?)

        fun pickupTaskClicked()

        fun driverReadMessageTaskClicked(options: PodMessageForDriverOption?, title: String?)

        fun questionnaireTaskClicked(action: PodActions?)

        fun singleChoiceTaskClicked(action: PodActions?)

        /**
         * Called with two nulls by the failed row that setWorkflowAllOptionalTasks builds, and
         * with the action and its converted options by a failesCodes workflow row.
         */
        fun failedTaskClicked(actions: PodActions?, options: PODExceptionCodes?)

        fun textTaskClicked(title: String?, type: String?)

        fun voiceRecordingClicked(title: String?)

        fun multiplyChoiceTaskClicked(action: PodActions?)

        fun videoTaskClicked(title: String?, type: String?)

        /**
         * The option is converted from the action's raw options when the row is built and may be
         * null; the same object is passed on every tap.
         */
        fun scanLabelCodeClicked(title: String?, uuid: String?, option: PodScanLabelCodeOption?)
    }

    /**
     * Set by init during construction; every builder still goes through binding?.let, so each does
     * nothing if it is absent.
     */
    private var binding: VisitCompletionListViewLayoutBinding? = null
    /**
     * Read when a row is tapped, not when it is built, so replacing it also changes what existing
     * rows call. The exception is idChecked rows, which keep the listener they were given.
     */
    private var actionClickListener: ActionClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        init()
    }

    /**
     * Inflates with attachToParent true, so the layout's views become children of this
     * LinearLayout itself.
     */
    private fun init() {
        binding = VisitCompletionListViewLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * True only when the account setting is on and the address has a non-blank barcode; e.g.
     * setting on with barcode "" gives false. Settings are read anew on each call, so a changed
     * setting takes effect on the next rebuild.
     */
    fun isBarcodeNoteMandatory(address: Address): Boolean {
        val settings = Settings(RouteForMeApplication.getInstance(), "settingsUserAccount")
        return settings.getBoolean(
            "KEY_SINGLE_BARCODE_SCAN_ENABLED",
            false
        ) && !address.barcode.isNullOrBlank()
    }

    /**
     * Reads the account flag for a mandatory text note; an unset flag counts as false.
     */
    fun isTextNoteMandatory(): Boolean {
        return Settings(
            RouteForMeApplication.getInstance(),
            "settingsUserAccount"
        ).getBoolean("keyMandatoryTextNoteForMarkStop", false)
    }

    /**
     * Reads the account flag for a mandatory image note; an unset flag counts as false.
     */
    fun isImageNoteMandatory(): Boolean {
        return Settings(
            RouteForMeApplication.getInstance(),
            "settingsUserAccount"
        ).getBoolean("keyMandatoryImageNoteForMarkStop", false)
    }

    /**
     * Reads the account flag for a mandatory signature note; an unset flag counts as false.
     */
    fun isSignatureNoteMandatory(): Boolean {
        return Settings(
            RouteForMeApplication.getInstance(),
            "settingsUserAccount"
        ).getBoolean("keyMandatorySignatureNoteForMarkStop", false)
    }

    /**
     * Builds the fixed task set for an address. A barcode row is added only when the address has a
     * barcode, and goes among the mandatory tasks if isBarcodeNoteMandatory holds. Text, signature
     * and photo rows always go into the optional container.
     */
    fun setMandatoryAndOptionalTasks(address: Address) {
        binding?.let { view ->
            view.mandatoryTasksContainer.removeAllViews()
            view.optionalTasksContainer.removeAllViews()
            // The top label reads mandatory only when the barcode row is mandatory, because that
            // is the one row this method can put in the mandatory container. The second label then
            // heads the optional rows below it.
            view.visitCompletionMandatoryOptionalLabel.text =
                context.getString(if (!isBarcodeNoteMandatory(address)) R.string.optional else R.string.mandatory)
            view.visitCompletionMandatoryOptionalLabel.visibility =
                VISIBLE
            // Hidden when nothing is mandatory, since the top label already reads optional and
            // covers every row.
            view.visitCompletionOptionalLabel.visibility =
                if (!isBarcodeNoteMandatory(address)) GONE else VISIBLE
            // Rows are built in the order text, photo, signature, and each rebinds
            // completionStatusBtn. Only the last assignment survives, so after this method the
            // button opens the signature task.
            val textView = VisitCompletionTaskItemView(context).apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_dark_note)
                taskText.text = context.getString(R.string.text)
                type = "text"
                setOnClickListener {
                    actionClickListener?.textTaskClicked(
                        context.getString(R.string.text),
                        this.type
                    )
                }
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.textTaskClicked(
                        context.getString(R.string.text),
                        this.type
                    )
                }
            }
            val imageView = VisitCompletionTaskItemView(context).apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_add_photo)
                taskText.text = context.getString(R.string.photo)
                type = "photo"
                setOnClickListener { actionClickListener?.photoTaskClicked(context.getString(R.string.photo), this.type) }
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.photoTaskClicked(
                        context.getString(R.string.photo),
                        this.type
                    )
                }
            }

            val signatureView = VisitCompletionTaskItemView(context).apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_sign)
                taskText.text = context.getString(R.string.signature)
                type = "signature"
                setOnClickListener { actionClickListener?.signatureTaskClicked(context.getString(R.string.signature)) }
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.signatureTaskClicked(
                        context.getString(R.string.signature)
                    )
                }
            }

            // The barcode row does not rebind completionStatusBtn, so adding it leaves that
            // button's action unchanged.
            val barcodeView = VisitCompletionTaskItemView(context).apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
                taskText.text = context.getString(R.string.barcode)
                type = "deliveryScan"
                setOnClickListener { actionClickListener?.barcodeTaskClicked() }
            }

            // A null or blank barcode drops the row entirely. With a barcode such as "123" and the
            // scan setting on, the row goes into the mandatory container and is flagged mandatory.
            if (!address.barcode.isNullOrBlank()) {
                if (isBarcodeNoteMandatory(address)) {
                    // addView returns Unit, so this apply block simply runs after the row is
                    // attached and marks it mandatory.
                    view.mandatoryTasksContainer.addView(barcodeView).apply {
                        barcodeView.isMandatory = true
                    }
                } else {
                    view.optionalTasksContainer.addView(barcodeView)
                }
            }

            // Added after any optional barcode row, so the optional order is barcode, text,
            // signature, photo, even though photo was built before signature.
            view.optionalTasksContainer.addView(textView)
            view.optionalTasksContainer.addView(signatureView)
            view.optionalTasksContainer.addView(imageView)
        }
    }

    /**
     * Builds the same rows as setMandatoryAndOptionalTasks, but every row goes to the optional
     * container with isMandatory false, whatever the barcode setting says. The rows are created
     * before the binding check, so they are built even when nothing will show them.
     */
    fun makeAllTasksOptional(address: Address) {
        val textView = VisitCompletionTaskItemView(context)
        val imageView = VisitCompletionTaskItemView(context)
        val signatureView = VisitCompletionTaskItemView(context)
        val barcodeView = VisitCompletionTaskItemView(context)
        binding?.let { view ->
            view.mandatoryTasksContainer.removeAllViews()
            textView.apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_dark_note)
                taskText.text = context.getString(R.string.text)
                type = "text"
                setOnClickListener { actionClickListener?.textTaskClicked(context.getString(R.string.text), type) }
                // As in setMandatoryAndOptionalTasks, each rebinding replaces the previous one.
                // The signature row is configured after text and photo, so it ends up owning
                // completionStatusBtn.
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.textTaskClicked(context.getString(R.string.text), type)
                }
            }
            imageView.apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_add_photo)
                taskText.text = context.getString(R.string.photo)
                type = "photo"
                setOnClickListener { actionClickListener?.photoTaskClicked(context.getString(R.string.photo), type) }
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.photoTaskClicked(
                        context.getString(R.string.photo),
                        type
                    )
                }
            }

            signatureView.apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_sign)
                taskText.text = context.getString(R.string.signature)
                type = "signature"
                setOnClickListener { actionClickListener?.signatureTaskClicked(context.getString(R.string.signature)) }
                binding?.completionStatusBtn?.setOnClickListener {
                    actionClickListener?.signatureTaskClicked(
                        context.getString(R.string.signature)
                    )
                }
            }

            barcodeView.apply {
                icon.background = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
                taskText.text = context.getString(R.string.barcode)
                type = "deliveryScan"
                setOnClickListener { actionClickListener?.barcodeTaskClicked() }
            }

            // Every row is set to false explicitly before it is added, so none is flagged
            // mandatory whatever the item view's default is.
            textView.isMandatory = false
            imageView.isMandatory = false
            signatureView.isMandatory = false
            barcodeView.isMandatory = false

            // The mandatory container was emptied at the start and this one is emptied just before
            // refilling, so both end up holding only what this method adds.
            view.optionalTasksContainer.removeAllViews()
            if (!address.barcode.isNullOrBlank()) view.optionalTasksContainer.addView(barcodeView)
            view.optionalTasksContainer.addView(textView)
            view.optionalTasksContainer.addView(signatureView)
            view.optionalTasksContainer.addView(imageView)
            // With nothing mandatory, a single label reading optional heads the list and the
            // second label is hidden.
            view.visitCompletionMandatoryOptionalLabel.text = context.getString(R.string.optional)
            view.visitCompletionMandatoryOptionalLabel.visibility = View.VISIBLE
            view.visitCompletionOptionalLabel.visibility = View.GONE
        }
    }

    /**
     * Set this before a workflow builder if idChecked rows may appear, because those rows copy the
     * listener when they are built; all other rows look it up on each tap.
     */
    fun setActionListener(listener: ActionClickListener?) {
        actionClickListener = listener
    }

    /**
     * Builds rows from server workflow actions, keeping their order within each container. Null
     * entries and types that getWorkflowActionView does not know produce no row.
     */
    fun setWorkflowTasks(workflowActions: List<PodActions?>) {
        binding?.let {
            it.mandatoryTasksContainer.removeAllViews()
            it.optionalTasksContainer.removeAllViews()
            // The label state comes from isMandatory, while the container a row goes to and its
            // mandatory flag come from required. A null entry counts as optional for the labels
            // even though it yields no row.
            val mandatory = workflowActions.filter { workflow -> workflow?.isMandatory == true }
            val optional = workflowActions.filter { workflow -> workflow?.isMandatory != true }
            // E.g. one mandatory and two optional actions: the top label reads mandatory and the
            // optional label shows between the groups. Only optional actions: the top label reads
            // optional and the second label is hidden. An empty list hides both labels.
            it.visitCompletionMandatoryOptionalLabel.text =
                context.getString(if (mandatory.isEmpty()) R.string.optional else R.string.mandatory)
            it.visitCompletionMandatoryOptionalLabel.visibility =
                if (mandatory.isEmpty() && optional.isEmpty()) GONE else View.VISIBLE
            it.visitCompletionOptionalLabel.visibility =
                if (mandatory.isEmpty() || optional.isEmpty()) GONE else View.VISIBLE
            workflowActions.forEach { action ->
                getWorkflowActionView(action, action?.required == true)?.apply {
                    if (action?.required == true) {
                        it.mandatoryTasksContainer.addView(this)
                    } else {
                        it.optionalTasksContainer.addView(this)
                    }
                }
            }
        }
    }

    /**
     * Puts every workflow action in the optional container as non-mandatory. In the failed
     * section, unless the skip dialog is enabled, a fixed mandatory failed row is added above
     * them.
     */
    fun setWorkflowAllOptionalTasks(workflowActions: List<PodActions?>, isFailedSection: Boolean) {
        binding?.let {
            // True only when the failed row is added; it then drives both labels below.
            var allOptional = false
            if (isFailedSection) {
                it.visitCompletionOptionalLabel.visibility = View.VISIBLE
                it.mandatoryTasksContainer.removeAllViews()
                it.mandatoryTasksContainer.apply {
                    // With the skip dialog enabled no failed row is built, and the section shows
                    // only the optional workflow rows.
                    if (!AccountUtils.isSkipDialogEnabled()) {
                        allOptional = true
                        val failedTasksView = VisitCompletionTaskItemView(context).apply {
                            icon.background =
                                ContextCompat.getDrawable(context, R.drawable.failed_icon)
                            taskText.text = context.getString(R.string.failed)
                            // Same type string as a failesCodes workflow action, but this row
                            // calls failedTaskClicked with no action and no options.
                            type = "failesCodes"
                            this.isMandatory = true

                            setOnClickListener {
                                actionClickListener?.failedTaskClicked(null, null)
                            }
                        }
                        addView(failedTasksView)
                    }
                }
            } else {
                // Outside the failed section the mandatory container is just emptied, and
                // allOptional stays false.
                it.mandatoryTasksContainer.removeAllViews()
            }
            it.optionalTasksContainer.removeAllViews()

            // E.g. failed section, skip disabled, three actions: the top label reads mandatory
            // over the failed row, the optional label is visible, and three optional rows follow.
            // Not failed with actions: the top label reads optional and the second label is
            // hidden. Not failed with an empty list: both labels are hidden.
            it.visitCompletionMandatoryOptionalLabel.text =
                context.getString(if (allOptional) R.string.mandatory else R.string.optional)
            it.visitCompletionMandatoryOptionalLabel.visibility =
                if (allOptional || !workflowActions.isEmpty()
                ) View.VISIBLE else View.GONE
            it.visitCompletionOptionalLabel.visibility =
                if (allOptional && !workflowActions.isEmpty()
                ) View.VISIBLE else View.GONE

            workflowActions.forEach { action ->
                getWorkflowActionView(action, false)?.apply {
                    it.optionalTasksContainer.addView(this)
                }
            }
        }
    }

    /**
     * Maps one PodActions to a configured row by its type string, or returns null when the type
     * matches no branch, and callers then skip it. Each branch sets the icon, title, type and
     * mandatory flag, plus a click handler that forwards the action's data to the listener.
     */
    private fun getWorkflowActionView(
        action: PodActions?,
        isMandatory: Boolean
    ): VisitCompletionTaskItemView? {
        var podActionsView: VisitCompletionTaskItemView? = null
        when (action?.type) {
            "deliveryScan" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.barcodeTaskClicked()
                    }
                }
            }

            "signature" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_sign)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.signatureTaskClicked(action.title)
                    }
                }
            }

            "photo" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_add_photo)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.photoTaskClicked(action.title, action.type)
                    }
                }
            }

            "idChecked" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_driver_checked)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    // No click handler here: the row is handed the listener object itself, so it
                    // keeps whatever actionClickListener was at build time. If that was null, the
                    // row has no listener.
                    this.listener = actionClickListener
                }
            }

            "dob" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_dob)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.dobTaskClicked(action)
                    }
                }
            }

            "releaseCodes" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_lock)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.driverReleaseCodeTaskClicked(action)
                    }
                }
            }

            "signeeName" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_signature_name)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.deliverySignatureNameTaskClicked(action.title, action.type)
                    }
                }
            }

            "pickupScan" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
                    taskText.text = action.title
                    type = action.type
                    tag = "picked_up"
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.pickupTaskClicked()
                    }
                    // This row also rebinds completionStatusBtn to the pickup flow; any row built
                    // later that rebinds the button replaces this.
                    binding?.completionStatusBtn?.setOnClickListener {
                        actionClickListener?.pickupTaskClicked()
                    }
                }
            }

            "messageForDriver" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_message_for_driver)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        // The options are converted to PodMessageForDriverOption on each tap, not
                        // at build time; missing options pass null.
                        val options = action.options
                        actionClickListener?.driverReadMessageTaskClicked(
                            options = if (options != null) {
                                ModelUtil.convertToModel(
                                    options,
                                    PodMessageForDriverOption::class.java
                                )
                            } else {
                                null
                            },
                            title = action.title
                        )
                    }
                }
            }

            "questionnaire" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_search_note)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.questionnaireTaskClicked(action)
                    }
                }
            }

            "singleChoice" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_single_select)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.singleChoiceTaskClicked(action)
                    }
                }
            }

            "multiplyChoice" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_multi_choice)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.multiplyChoiceTaskClicked(action)
                    }
                }
            }

            "failesCodes" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.failed_icon)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        // The options are converted to PODExceptionCodes on every tap; missing
                        // options pass null codes alongside the action.
                        val options = action.options
                        actionClickListener?.failedTaskClicked(
                            action,
                            if (options != null) {
                                ModelUtil.convertToModel(
                                    options,
                                    PODExceptionCodes::class.java
                                )
                            } else {
                                null
                            }
                        )
                    }
                }
            }

            // 1st check for text type, 2nd check for number, and last check for integer
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Text.title,
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Number.title
                ,
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Integer.title
            -> {
                // Text, number and integer actions share one note-style row. All of them go
                // through textTaskClicked, which receives the action's own type.
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_dark_note)
                    taskText.text = action?.title
                    type = action?.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.textTaskClicked(action?.title, action?.type)
                    }
                    // Rebinds completionStatusBtn to this text action, replacing any earlier
                    // binding from rows before it in the list.
                    binding?.completionStatusBtn?.setOnClickListener {
                        actionClickListener?.textTaskClicked(action?.title, action?.type)
                    }
                }
            }

            "voiceRecording" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.ic_recording_voice)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    // Only the title is forwarded; the action's type and options are not passed
                    // on.
                    setOnClickListener { actionClickListener?.voiceRecordingClicked(action.title) }
                }
            }

            "video" -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.video)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    setOnClickListener {
                        actionClickListener?.videoTaskClicked(
                            action.title,
                            action.type
                        )
                    }
                }
            }

            SCAN_LABEL_CODE -> {
                podActionsView = VisitCompletionTaskItemView(context).apply {
                    icon.background = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
                    taskText.text = action.title
                    type = action.type
                    this.isMandatory = isMandatory

                    // Unlike the other branches with options, these are converted once while
                    // building, because the row's tag and multi-scan flag need them before any
                    // tap.
                    val apiResponse = action.options
                    val option = if (apiResponse != null)
                        ModelUtil.convertToModel(
                            apiResponse,
                            PodScanLabelCodeOption::class.java
                        ) else null
                    tag = option?.tag
                    // Multiple codes are allowed unless the option explicitly says false: a null
                    // option or a null field both give true.
                    this.allowScanningMultipleCodes = option?.allowScanningMultipleCodes != false

                    setOnClickListener {
                        actionClickListener?.scanLabelCodeClicked(action.title, action.uuid, option)
                    }
                    // Rebinds completionStatusBtn to this scan with the same option object; the
                    // last row in the list that rebinds the button decides its action.
                    binding?.completionStatusBtn?.setOnClickListener {
                        actionClickListener?.scanLabelCodeClicked(action.title, action.uuid, option)
                    }
                }
            }
        }
        // Null when no branch matched, e.g. for an unknown type string.
        return podActionsView
    }
}
