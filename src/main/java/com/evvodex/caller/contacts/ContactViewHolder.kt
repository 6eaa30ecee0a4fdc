/*
 * Binds a ContactModel into one row of the contact list. bind fills in the avatar initials, the
 * name, the last-call line, the favorite star and the phone and email text, then restyles the
 * action buttons and attaches click handlers. Tapping the main row toggles a details panel through
 * the holder's own isExpanded flag. bind resets that flag, so the row's expansion is lost whenever
 * it is rebound. Each tap is forwarded to the OnContactClickListener passed in by the adapter,
 * together with the contact bound at that time.
 */
package com.evvodex.caller.contacts

import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quanovex.caller.utils.DateTimeUtils
import com.evvodex.caller.R

class ContactViewHolder(
    itemView: View,
    private val listener: ContactsAdapter.OnContactClickListener
) : RecyclerView.ViewHolder(itemView) {
    
    private val contactMainLayout: View = itemView.findViewById(R.id.contact_main_layout)
    private val contactDetailsLayout: LinearLayout = itemView.findViewById(R.id.contact_details_layout)
    private val avatarTextView: TextView = itemView.findViewById(R.id.contact_avatar)
    private val nameTextView: TextView = itemView.findViewById(R.id.contact_name)
    private val callInfoTextView: TextView = itemView.findViewById(R.id.call_info)
    private val favoriteIcon: ImageView = itemView.findViewById(R.id.favorite_icon)
    private val contactInfoTextView: TextView = itemView.findViewById(R.id.contact_info)
    private val callButton: MaterialButton = itemView.findViewById(R.id.btn_call)
    private val smsButton: MaterialButton = itemView.findViewById(R.id.btn_sms)
    private val editButton: MaterialButton = itemView.findViewById(R.id.btn_edit)
    
    /**
     * This is view state for this holder only and is not stored in the contact, so a row that
     * scrolls away and back shows collapsed.
     */
    private var isExpanded = false
    private var currentContact: ContactModel? = null

    fun bind(contact: ContactModel) {
        currentContact = contact
        // A recycled holder starts collapsed, whatever the contact it showed before.
        isExpanded = false
        contactDetailsLayout.visibility = View.GONE
        
        // Set avatar with background color and initials
        avatarTextView.backgroundTintList = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.contact_avatar_bg)
        )
        avatarTextView.text = getInitials(contact.name)
        
        // Set name with proper styling
        nameTextView.text = contact.name
        nameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
        // Weight 600 through Typeface.create(family, weight, italic) needs API 28; older devices
        // fall back to plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nameTextView.typeface = Typeface.create(Typeface.DEFAULT, 600, false)
        } else {
            nameTextView.setTypeface(nameTextView.typeface, android.graphics.Typeface.BOLD)
        }
        
        // Set call info with icon
        if (!contact.lastCallDateTime.isNullOrEmpty() && contact.lastCallDateTime != "null" &&
            !contact.lastCallDuration.isNullOrEmpty() && contact.lastCallDuration != "null") {
            
            // Set call type icon
            val callIcon = if (contact.lastCallType == "outgoing") {
                // Any lastCallType other than exactly "outgoing", including null, shows the
                // incoming icon.
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_call_out)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_call_in)
            }
            callIcon?.let {
                callInfoTextView.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                // This padding is in raw pixels, not dp.
                callInfoTextView.compoundDrawablePadding = 8
            }
            
            // Format date and time
            val displayDate = DateTimeUtils.getDisplayDate(contact.lastCallDateTime)
            val displayTime = DateTimeUtils.getDisplayTime(contact.lastCallDateTime)
            
            // Gives text shaped like "<date>, <time> (<duration>)", with the duration shown
            // exactly as stored.
            callInfoTextView.text = "$displayDate, $displayTime (${contact.lastCallDuration})"
            callInfoTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            callInfoTextView.visibility = View.VISIBLE
        } else {
            // The line is hidden if either the date-time or the duration is null, empty, or the
            // literal text "null".
            callInfoTextView.visibility = View.GONE
        }
        
        // Set favorite icon
        favoriteIcon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.custom_blue))
        val favoriteResId = if (contact.isFavorite) {
            R.drawable.ic_star_filled
        } else {
            R.drawable.ic_star_outline
        }
        // Setting the image on every bind stops a recycled row from showing the previous contact's
        // star.
        favoriteIcon.setImageResource(favoriteResId)
        
        // Set contact info (phone and email)
        val contactInfo = if (contact.email.length > 0) {
            "(${contact.phone}, ${contact.email})"
        } else {
            "(${contact.phone})"
        }
        // The email is appended only when it is non-empty, which gives "(<phone>, <email>)";
        // otherwise the text is just "(<phone>)".
        contactInfoTextView.text = contactInfo
        contactInfoTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
        
        // Setup buttons
        setupButtons()
        
        // Click listeners
        contactMainLayout.setOnClickListener {
            // The flip reads the holder's current flag. The listener is still told about the tap
            // and receives the contact captured at bind time.
            isExpanded = !isExpanded
            contactDetailsLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
            listener.onContactClick(contact)
        }
        
        // Handlers are replaced on every bind, so each one refers to the contact now shown rather
        // than an earlier one.
        favoriteIcon.setOnClickListener {
            listener.onFavoriteClick(contact)
        }
        
        callButton.setOnClickListener {
            listener.onCallClick(contact)
        }
        
        smsButton.setOnClickListener {
            listener.onSmsClick(contact)
        }
        
        editButton.setOnClickListener {
            listener.onEditClick(contact)
        }
    }
    
    /**
     * Re-applies the same styling on every bind; the sizes depend only on screen density, not on
     * the contact.
     */
    private fun setupButtons() {
        // Call button - transparent background with blue border and icon
        callButton.backgroundTintList = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, android.R.color.transparent)
        )
        callButton.strokeColor = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.custom_blue)
        )
        // Converts 1.5dp to pixels and truncates, so density 2.0 gives 3 px and density 1.0 gives
        // 1 px.
        callButton.strokeWidth = (1.5 * itemView.context.resources.displayMetrics.density).toInt()
        callButton.iconTint = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.custom_blue)
        )
        
        // SMS button - transparent background with blue border and icon
        smsButton.backgroundTintList = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, android.R.color.transparent)
        )
        smsButton.strokeColor = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.custom_blue)
        )
        smsButton.strokeWidth = (1.5 * itemView.context.resources.displayMetrics.density).toInt()
        smsButton.iconTint = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.custom_blue)
        )
        
        // Edit button - grey border
        editButton.strokeColor = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, R.color.grey)
        )
        editButton.strokeWidth = (1.5 * itemView.context.resources.displayMetrics.density).toInt()
        
        // Set consistent button sizes (40dp x 40dp)
        val buttonSize = (40 * itemView.context.resources.displayMetrics.density).toInt()
        
        // The 40dp size, for example 110 px at density 2.75, is written into the button's existing
        // layout params only when the button already has them.
        if (callButton.layoutParams != null) {
            callButton.layoutParams.width = buttonSize
            callButton.layoutParams.height = buttonSize
        }
        
        if (smsButton.layoutParams != null) {
            smsButton.layoutParams.width = buttonSize
            smsButton.layoutParams.height = buttonSize
        }
        
        if (editButton.layoutParams != null) {
            editButton.layoutParams.width = buttonSize
            editButton.layoutParams.height = buttonSize
        }
        
        // Align the buttons to the end of their container
        val buttonContainer = (callButton.parent as? LinearLayout)
        // Gravity is set only if the call button's parent is a LinearLayout; any other parent is
        // left as it is.
        buttonContainer?.let {
            it.gravity = Gravity.END
        }
    }
    
    /**
     * Splits on single spaces and takes the first letters of the first two parts, so "ann lee ray"
     * gives "AL". A leading space makes the first part empty, so " Bob" gives "B". An empty name
     * splits into one empty part and gives empty text.
     */
    private fun getInitials(name: String): String {
        val parts = name.split(" ")
        return if (parts.size >= 2) {
            "${parts[0].firstOrNull() ?: ""}${parts[1].firstOrNull() ?: ""}".uppercase()
        } else if (parts.isNotEmpty()) {
            // A single word contributes its first two characters, so "Bob" gives "BO".
            parts[0].take(2).uppercase()
        } else {
            "??"
        }
    }
}
