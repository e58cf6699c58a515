/*
 * Shows one or more driver messages in a list and lets the driver mark a titled message as read by
 * adding a note. onViewCreated binds the already inflated layout, then setupMessageView fills the
 * RecyclerView from the string-list argument and setupCompleteButton queries the database on an IO
 * thread for an existing note with the message's prefix. The query result sets a local flag that
 * the Complete button's click handler reads: unread adds the note, read navigates back. The
 * query's subscription lives in compositeDisposable, which onDestroy disposes.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.MessageForDriverFragmentBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MessageForDriverFragment : TextNotesBaseFragment() {

    private var binding: MessageForDriverFragmentBinding? = null
    private var compositeDisposable = CompositeDisposable()

    companion object{
        var TAG: String = MessageForDriverFragment::class.java.simpleName

        // Argument key for the list of message strings shown in the RecyclerView.
        const val DRIVER_MESSAGE_KEY = "DRIVER_MESSAGE_KEY"
        // Argument key for the title, which is shown on screen and also builds the note prefix.
        const val DRIVER_MESSAGE_TITLE = "DRIVER_MESSAGE_TITLE"
    }

    /**
     * Holds a reference to the list it is given, so later changes to that list appear only after a
     * notify call.
     */
    class DriverMessageListAdapter (val messageList: ArrayList<String>) : RecyclerView.Adapter<DriverMessageListAdapter.ViewHolder>() {
        override fun getItemCount() = messageList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.driver_message_list_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(messageList[position])
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @SuppressLint("SetTextI18n")
            fun bindItems(driverMessage: String) {
                // Every row hides its bottom divider; findViewById with !! throws if the item
                // layout lacks either id.
                itemView.findViewById<View>(R.id.bottomDivider)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.driverNoteItemText)!!.text = driverMessage
                // Lets a message longer than the text area scroll inside the row.
                itemView.findViewById<TextView>(R.id.driverNoteItemText)!!.movementMethod = ScrollingMovementMethod()

            }
        }
    }

    private fun setupMessageView() {
        // Null when the argument is absent, and then neither the title nor an adapter is set.
        val driverMessages: ArrayList<String>? = requireArguments().getStringArrayList(DRIVER_MESSAGE_KEY)

        driverMessages?.let { messages ->
            binding?.apply {
                // The plural title is used only for two or more messages, so one or zero messages
                // get the singular string; setupCompleteButton runs afterwards and replaces this
                // text with the title argument.
                messageForDriverFragmentTitle.setText(if (messages.size > 1) R.string.driver_messages else R.string.driver_message)
                val viewAdapter = DriverMessageListAdapter(messages)
                messageForDriverRecyclerView.adapter = viewAdapter
                messageForDriverRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupCompleteButton(){
        val title = requireArguments().getString(DRIVER_MESSAGE_TITLE)
        binding?.messageForDriverFragmentTitle?.text = title

        // Shared by the query callback and the click listener; it stays false until the query
        // returns, so an early click takes the add-note path.
        var isComplete = false
        // The prefix is the drv_msg string, a colon and the title, so a title of Gate code gives
        // the drv_msg text followed by :Gate code; a match switches the button to already_read.
        val availableNotesDisposable = Single.fromCallable {
            DBAdapter.getInstance(requireContext())
                .hasNoteWithPrefix(
                    DataProvider.getInstance().currentRoute.routeId,
                    address.addressID,
                    "${requireContext().getString(R.string.drv_msg)}:$title")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    isComplete = result
                    val currentBinding = binding
                    if (isComplete) {
                        currentBinding?.driverMessageFragmentCompleteBtn?.text = getString(R.string.already_read)
                    } else {
                        currentBinding?.driverMessageFragmentCompleteBtn?.text = getString(R.string.mark_as_read)
                    }
                },
                { }
            )

        // Kept so that onDestroy can dispose of the query if the fragment goes away before the
        // query finishes.
        compositeDisposable.add(availableNotesDisposable)

        binding?.let { binder ->
            binder.driverMessageFragmentCompleteBtn?.apply {
                setOnClickListener {
                    if (!isComplete) {
                        addNote(
                            requireContext().getString(R.string.drv_msg),
                            title.toString(),
                            "MessageForDriver"
                        )
                    } else {
                        navigateBackToActionsList(false)
                    }
                }
                setCompleteButtonState(this, true)
            }
        }
    }

    private fun setupViews() {
        setupMessageView()
        setupCompleteButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.message_for_driver_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view inflated in onCreateView; setupViews needs this because every UI access
        // goes through binding.
        binding = MessageForDriverFragmentBinding.bind(view)
        setupViews()

        binding?.messageForDriverFragmentBackButton?.setOnClickListener {
            activity?.onBackPressed()
        }

    }
}
