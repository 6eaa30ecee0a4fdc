/*
 * Turns a list of contacts into a sectioned RecyclerView list, with rows sorted by name and a
 * letter header before each group. updateItems flattens the groups into header and contact rows,
 * and the adapter methods read those rows by position. Each row's view type picks the layout to
 * inflate and the holder to bind, and each contact holder receives the click listener.
 */
package com.evvodex.caller.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvodex.caller.R

class ContactsAdapter(
    private var contacts: List<ContactModel>,
    private val onContactClickListener: OnContactClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two type values must stay distinct, since getItemViewType returns them and
     * onCreateViewHolder tests them.
     */
    private var TYPE_HEADER = 0
    private val TYPE_CONTACT = 1

    sealed class AdapterItem {
        data class Header(val letter: Char) : AdapterItem()
        data class Contact(val contact: ContactModel) : AdapterItem()
    }

    /**
     * Flattened rows whose indices are the adapter positions; replaced as a whole on each update.
     */
    private var items: List<AdapterItem> = emptyList()

    init {
        updateItems(contacts)
    }

    fun updateItems(contacts: List<ContactModel>) {
        this.contacts = contacts
        val newItems = mutableListOf<AdapterItem>()
        // Groups keep the order in which each key first appears in the sorted list, and a contact
        // with an empty name falls under a blank ' ' header. Case is ignored, as in the headers.
        val groupedContacts = contacts
            .sortedBy { it.name.lowercase() }
            .groupBy { it.name.firstOrNull()?.uppercaseChar() ?: ' ' }

        // Example: "bob", "Alice", "amy" sort to Alice, amy, bob and become rows A, Alice, amy, B,
        // bob.
        groupedContacts.forEach { (letter, contactsInGroup) ->
            newItems.add(AdapterItem.Header(letter))
            contactsInGroup.forEach { contact ->
                newItems.add(AdapterItem.Contact(contact))
            }
        }
        items = newItems
        // No diff is computed, so every row is redrawn; this must come after items is replaced.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The when needs no else branch because AdapterItem is sealed.
        return when (items[position]) {
            is AdapterItem.Header -> TYPE_HEADER
            is AdapterItem.Contact -> TYPE_CONTACT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header, parent, false)
            HeaderViewHolder(view)
        } else if (viewType == TYPE_CONTACT) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_contact_item, parent, false
            )
            ContactViewHolder(view, onContactClickListener)
        } else {
            throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // These casts hold only because onCreateViewHolder built the holder from this same
        // position's view type.
        if (item is AdapterItem.Header) {
            (holder as HeaderViewHolder).bind(item.letter)
        } else if (item is AdapterItem.Contact) {
            (holder as ContactViewHolder).bind(item.contact)
        }
    }

    override fun getItemCount(): Int = items.size

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val letterTextView: TextView = itemView.findViewById(R.id.text_letter)
        fun bind(letter: Char) {
            letterTextView.text = letter.toString()
        }
    }

    interface OnContactClickListener {
        fun onContactClick(contact: ContactModel)
        fun onCallClick(contact: ContactModel)
        fun onSmsClick(contact: ContactModel)
        fun onFavoriteClick(contact: ContactModel)
        fun onEditClick(contact: ContactModel)
    }
}
