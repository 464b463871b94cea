/*
 * Maps each survey question to one pager page. Binding puts the question's text on the page and
 * restores any stored answer. A text watcher, added once per holder, writes each edit back into
 * the dialog's answers map under that question's id.
 */
package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.databinding.SurveyQuestionItemBinding
import http.TextWatcherAdapter

/**
 * One page per question of the survey; what is typed becomes the question's answer in
 * dialog.answers.
 */
class SurveyPageAdapter(private val dialog: SurveyDialog) : RecyclerView.Adapter<SurveyPageAdapter.Holder>() {

    class Holder(val binding: SurveyQuestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = dialog.questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(SurveyQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.answerEditText.addTextChangedListener(TextWatcherAdapter {
            // The position is read at edit time, not captured at creation, because a recycled
            // holder serves other questions; while it is NO_POSITION the edit is dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) dialog.answers[dialog.questions[position].id] = it
        })
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = dialog.questions[position]
        holder.binding.questionTextView.text = question.text
        // Without restoring the stored answer, a recycled page would show text typed for another
        // question.
        holder.binding.answerEditText.setText(dialog.answers[question.id] ?: "")
    }
}
