/*
 * Shows bundle-unloading completion tasks in a RecyclerView as a flat list of section headers and
 * action rows, with taps on rows reported through UnloadingActionCompletionListener. setData swaps
 * in the whole list, getItemViewType picks the header or item layout for each model, and
 * DataAdapterViewHolder binds each model by its type. The RecyclerView's context is captured when
 * the adapter is attached and handed to every holder. Holders use it to build the photo,
 * signature, barcode and note views they place in each row's file container, which is rebuilt on
 * every bind.
 */
package com.velteza.alvevik.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment.BundleUnloadCompletionActionModel
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.views.VisitCompletionTaskItemView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

class BundleUnloadingActionCompletionAdapter(
    val actionListener: UnloadingActionCompletionListener
) : RecyclerView.Adapter<BundleUnloadingActionCompletionAdapter.DataAdapterViewHolder>() {

    /**
     * Adapter positions index straight into this list, and setData replaces it as a whole.
     */
    private var adapterData: List<BundleUnloadCompletionActionModel> = emptyList()
    /**
     * Stays null until onAttachedToRecyclerView runs, and holders created before that receive null
     * as their context.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataAdapterViewHolder {
        // Only TYPE_HEADER and TYPE_ITEM are produced by getItemViewType, so the exception branch
        // is reached only if another type value is passed in.
        val layoutRes = when (viewType) {
            TYPE_HEADER -> R.layout.bundle_unloading_workflow_card_section
            TYPE_ITEM -> R.layout.visit_action_completion_item_view
            else -> throw IllegalArgumentException("Invalid view type")
        }

        val itemView = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)

        // Holders get the context captured on attach rather than parent.context, and they use it
        // for the views they create in code.
        return DataAdapterViewHolder(context, itemView)
    }

    override fun onBindViewHolder(holder: DataAdapterViewHolder, position: Int) {
        // The position is used unchecked as an index, so it must stay within adapterData.
        holder.bind(adapterData[position], actionListener)
    }

    override fun getItemCount(): Int = adapterData.size

    override fun getItemViewType(position: Int): Int {
        // Header models get the header layout, and every other model is treated as an action row.
        return if (adapterData[position] is BundleUnloadCompletionActionModel.Header) TYPE_HEADER else TYPE_ITEM
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This is the context later passed to every holder created by onCreateViewHolder.
        context = recyclerView.context
    }

    fun setData(data: List<BundleUnloadCompletionActionModel>) {
        adapterData = data
        // The whole list is reported as changed, so every visible row is rebound, including its
        // file container.
        notifyDataSetChanged()
    }

    class DataAdapterViewHolder(
        private val context: Context?,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            dataModel: BundleUnloadCompletionActionModel,
            actionListener: UnloadingActionCompletionListener?
        ) {
            // Header rows ignore the listener, and only action rows wire up click handling.
            when (dataModel) {
                is BundleUnloadCompletionActionModel.Header -> bindHeader(
                    dataModel
                )

                is BundleUnloadCompletionActionModel.CompletionActionItem -> bindItem(
                    dataModel,
                    actionListener
                )
            }
        }

        /**
         * Sets the header text, colour and a 10sp size, then converts the dp margins to pixels for
         * the current screen. For example, 37 dp at density 2.0 becomes 74 px.
         */
        private fun bindHeader(item: BundleUnloadCompletionActionModel.Header) {
            val txtTitle = itemView.findViewById<TextView>(R.id.text)!!
            txtTitle?.apply {
                this.text = item.headerText
            }

            txtTitle?.apply {
                this.setTextColor(item.headerColor)
            }

            txtTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

            val sidePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                37f,
                itemView.resources.displayMetrics
            ).toInt()
            val topPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                itemView.resources.displayMetrics
            ).toInt()
            val bottomPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                itemView.resources.displayMetrics
            ).toInt()

            // The cast requires the text view's parent to supply MarginLayoutParams. Assigning the
            // params back afterwards applies the new margins.
            val params = txtTitle.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = sidePadding
            params.topMargin = topPadding
            params.bottomMargin = bottomPadding
            txtTitle.layoutParams = params
        }

        /**
         * Applies mandatory flag, type name, icon, title and completed state, then rebuilds the
         * file container and click handling according to the action type.
         */
        private fun bindItem(
            item: BundleUnloadCompletionActionModel.CompletionActionItem,
            actionListener: UnloadingActionCompletionListener?
        ) {
            val taskItemView = itemView.findViewById<VisitCompletionTaskItemView>(R.id.task_view)!!

            taskItemView.isMandatory = item.isMandatory
            taskItemView.type = item.actionType.name

            taskItemView.icon.background =
                ContextCompat.getDrawable(itemView.context, item.iconResId)
            taskItemView.taskText.text = item.title
            taskItemView.setupTaskState(item.isCompleted)

            (taskItemView.taskText.layoutParams as LinearLayout.LayoutParams).apply {
                // Zero width with weight 1 makes the title take whatever row width is left beside
                // the other children.
                width = 0
                weight = 1f
                taskItemView.taskText.layoutParams = this
            }

            val linearL = taskItemView.findViewById<LinearLayout>(R.id.file_linearlayout)!!;
            // Holders are reused across positions, so the previous row's images or notes are
            // removed before this row's content is added.
            linearL.removeAllViews()
            if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Photo) {
                item.imageList?.let {
                    // The callback ignores the string it receives and reports the item's own
                    // completed flag and the item itself.
                    addImageFlexBox(it) {
                        actionListener?.actionCompletionButtonClick(item.isCompleted, item)
                    }
                }

            } else if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Signature) {
                linearL.visibility = View.VISIBLE
                item.imageList?.let {
                    addNotesImages(it)
                }
            } else if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.PickupScan || item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ScanLabelCode) {

                // For scan actions with no codes, the container is hidden instead of being left as
                // an empty space.
                if (!item.imageList.isNullOrEmpty()) {
                    linearL.visibility = View.VISIBLE
                    addPickupBarcodesToLayout(item.imageList)
                } else {
                    linearL.visibility = View.GONE
                }


            } else if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Text) {
                linearL.visibility = View.VISIBLE
                item.imageList?.let {
                    addTextNotes(it)
                }
            } else if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Text) {
                item.imageList?.let {
                    addTextNotes(it)
                }
            }

            if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ID_Checked) {
                // ID check rows drop the row-wide click listener, so only the switch reports
                // changes.
                taskItemView.setOnClickListener(null)
                val idToggle = taskItemView.findViewById<CompoundButton>(R.id.id_check_switch)!!
                idToggle.setOnCheckedChangeListener { buttonView, isChecked ->
                    taskItemView.setIdCheckState(isChecked)
                    // Here the listener receives the switch's new checked state rather than
                    // item.isCompleted.
                    actionListener?.actionCompletionButtonClick(isChecked, item)
                }
            } else {
                // Every other action type reports a tap anywhere on the row with the item's stored
                // completed flag.
                taskItemView.setOnClickListener {
                    actionListener?.actionCompletionButtonClick(item.isCompleted, item)
                }
                // Completed scan actions that allow several codes show an extra status icon. Its
                // holder reports taps the same way the row does, so more codes can be added.
                if ((item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.PickupScan || item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ScanLabelCode) && item.isCompleted && item.allowScanningMultipleCode) {
                    taskItemView?.showAdditionalCompletedStatusIcon()
                    taskItemView?.findViewById<View>(R.id.completion_status_button_holder)
                        ?.setOnClickListener {
                            actionListener?.actionCompletionButtonClick(item.isCompleted, item)
                        }
                } else if (item.actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Text && item.isCompleted && !AccountUtils.isMarketPlaceFeatureEnabled(
                        "82817F4D0580E8549FB0B1AD98F62757"
                    )
                ) {
                    taskItemView?.showAdditionalCompletedStatusIcon()
                    taskItemView?.findViewById<View>(R.id.completion_status_button_holder)
                        ?.setOnClickListener {
                            actionListener?.actionCompletionButtonClick(item.isCompleted, item)
                        }
                }
            }
        }

        /**
         * Builds an 80 dp square outlined tile with the plus icon centred inside it, used as the
         * add-photo button.
         */
        private fun createAddPhotoBtnWithIcon(): LinearLayout {
            val plusIconV = ImageView(context)
            plusIconV.apply {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                this.background =
                    ContextCompat.getDrawable(this.context, R.drawable.ic_card_view_plus_icon)
            }

            val addImageBtnLayout = LinearLayout(context)
            addImageBtnLayout.apply {
                this.layoutParams = ViewGroup.LayoutParams(
                    UnitConversion.convertDpToPx(80),
                    UnitConversion.convertDpToPx(80),
                )
                this.gravity = Gravity.CENTER
                this.background =
                    ContextCompat.getDrawable(this.context, R.drawable.card_outline_button_bg)
                this.addView(plusIconV)
            }
            return addImageBtnLayout
        }

        /**
         * Lays out the photos left to right and wraps them onto new lines. Each photo is an 80 dp
         * square with 30 px end and bottom margins. Those margins are raw pixels, not dp.
         */
        private fun createFlexBoxLayoutWithPhotos(imageUrls: List<String>): FlexboxLayout {
            val flexboxLayout = FlexboxLayout(context)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // width
                ViewGroup.LayoutParams.WRAP_CONTENT // height
            )
            layoutParams.bottomMargin =
                UnitConversion.convertDpToPx(10)
            flexboxLayout.layoutParams = layoutParams
            flexboxLayout.setFlexDirection(FlexDirection.ROW)
            flexboxLayout.setFlexWrap(FlexWrap.WRAP)
            flexboxLayout.setJustifyContent(JustifyContent.FLEX_START)
            for (image in imageUrls) {
                val iv = ImageView(context)
                iv.apply {
                    this.layoutParams = ViewGroup.MarginLayoutParams(
                        UnitConversion.convertDpToPx(80),      // Width in pixels
                        UnitConversion.convertDpToPx(80)  // Height in pixels
                    ).apply {
                        marginEnd = 30
                        bottomMargin = 30
                    }
                    this.background =
                        ContextCompat.getDrawable(this.context, R.drawable.card_outline_bg)

                    this.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Clipping to the outline keeps the centre-cropped photo inside the shape of
                    // its outline background.
                    this.clipToOutline = true
                }

                // Coil loads each image asynchronously into its ImageView, so tiles appear before
                // their pictures arrive.
                SingletonImageLoader.get(iv.context).enqueue(
                    ImageRequest.Builder(iv.context)
                        .data(image)
                        .target(iv)
                        .build()
                )
                flexboxLayout.addView(iv)
            }
            return flexboxLayout
        }

        /**
         * Rebuilds the container as a photo grid with the add button as its last tile. Clicking
         * the button passes the row's title text to clickCallback.
         */
        fun addImageFlexBox(imageUrls: List<String>, clickCallback: (String) -> Unit) {
            val taskItemView = itemView.findViewById<VisitCompletionTaskItemView>(R.id.task_view)!!
            val linearFileL = taskItemView.findViewById<LinearLayout>(R.id.file_linearlayout)!!
            linearFileL.removeAllViews()
            val flexboxLayoutView = createFlexBoxLayoutWithPhotos(imageUrls)
            val addImageBtnView = createAddPhotoBtnWithIcon()
            // The add button is shown only when at least one photo was added. Here childCount
            // counts photos only, because the button has not been added yet.
            addImageBtnView.visibility =
                if (flexboxLayoutView.childCount > 0) View.VISIBLE else View.GONE
            addImageBtnView.setOnClickListener {
                clickCallback(taskItemView.taskText.text.toString())
            }
            flexboxLayoutView.addView(addImageBtnView)
            linearFileL.addView(flexboxLayoutView)
            // After the button is added, childCount counts photos plus the button. With no photos
            // the count is 1 and the container is hidden, while two photos give 3 and it is shown.
            linearFileL.visibility =
                if (flexboxLayoutView.childCount > 1) View.VISIBLE else View.GONE
        }

        /**
         * Rebuilds the container with one full-width card per image, each 90 dp tall with a 50 px
         * bottom gap and 15 px vertical padding.
         */
        fun addNotesImages(imageUrls: List<String>) {
            val taskItemView = itemView.findViewById<VisitCompletionTaskItemView>(R.id.task_view)!!
            val linearFileL = taskItemView.findViewById<LinearLayout>(R.id.file_linearlayout)!!
            linearFileL.removeAllViews()
            for (image in imageUrls) {
                val iv = ImageView(context)
                iv.apply {
                    // Wrap width with match-parent height lets the image fill the card's height
                    // while the card centres it horizontally.
                    this.layoutParams = ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,      // Width
                        LinearLayout.LayoutParams.MATCH_PARENT  // Height
                    )
                }
                SingletonImageLoader.get(iv.context).enqueue(
                    ImageRequest.Builder(iv.context)
                        .data(image)
                        .target(iv)
                        .build()
                )
                val linearKiv = LinearLayout(context)
                linearKiv.apply {
                    this.layoutParams = ViewGroup.MarginLayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                        UnitConversion.convertDpToPx(90)  // height
                    ).apply {
                        bottomMargin = 50
                    }
                    this.background =
                        ContextCompat.getDrawable(this.context, R.drawable.card_outline_bg)
                    this.gravity = Gravity.CENTER
                    this.addView(iv)
                    this.setPadding(0, 15, 0, 15)
                }
                linearFileL.addView(linearKiv)

            }

        }

        // Function to add TextViews with barcode strings to the LinearLayout
        fun addPickupBarcodesToLayout(barcodeList: List<String>?) {
            val taskItemView = itemView.findViewById<VisitCompletionTaskItemView>(R.id.task_view)!!
            val linearFileL = taskItemView.findViewById<LinearLayout>(R.id.file_linearlayout)!!
            linearFileL.removeAllViews()
            barcodeList?.forEach { barcode ->
                val textView = TextView(context, null, 0, R.style.TextNotesStyle).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // Width
                        LinearLayout.LayoutParams.WRAP_CONTENT  // Height
                    ).apply {
                        bottomMargin = 50
                    }

                    setPadding(80, 32, 80, 32)
                    gravity = Gravity.START
                    text = barcode
                    // This is 16 in scaled pixels, because TextView.setTextSize(float) uses sp.
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                linearFileL.addView(textView)
            }
        }

        /**
         * Uses the same text-row styling as the barcode list, with one row for each note string in
         * order.
         */
        fun addTextNotes(notesText: List<String>) {
            val taskItemView = itemView.findViewById<VisitCompletionTaskItemView>(R.id.task_view)!!
            val linearFileL = taskItemView.findViewById<LinearLayout>(R.id.file_linearlayout)!!
            linearFileL.removeAllViews()
            for (text in notesText) {
                val textView = TextView(context, null, 0, R.style.TextNotesStyle).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // Width
                        LinearLayout.LayoutParams.WRAP_CONTENT  // Height
                    ).apply {
                        bottomMargin = 50
                    }
                    setPadding(80, 32, 80, 32)
                    gravity = Gravity.START
                    this.text = text
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                linearFileL.addView(textView)
            }
        }
    }

    /**
     * For ID check rows, isCompleted carries the switch's new state. For every other row it is the
     * item's stored completed flag.
     */
    interface UnloadingActionCompletionListener {
        fun actionCompletionButtonClick(
            isCompleted: Boolean,
            actionItem: BundleUnloadCompletionActionModel.CompletionActionItem
        )
    }

    companion object {
        /**
         * These view-type values are returned by getItemViewType and mapped to layouts in
         * onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

}
