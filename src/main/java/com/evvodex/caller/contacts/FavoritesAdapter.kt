/*
 * RecyclerView adapter that shows ContactModel rows with the contact item layout, reusing
 * ContactViewHolder and passing clicks to a ContactsAdapter.OnContactClickListener; the whole list
 * is replaced through updateContacts.
 */
package com.evvodex.caller.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evvodex.caller.R

class FavoritesAdapter(
    private var contacts: List<ContactModel>,
    private val listener: ContactsAdapter.OnContactClickListener
) : RecyclerView.Adapter<ContactViewHolder>() {

    fun updateContacts(newContacts: List<ContactModel>) {
        contacts = newContacts
        // Redraws every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_contact_item, parent, false)
        return ContactViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun getItemCount(): Int {
        return contacts.size
    }
}
