/*
 * A one-method callback contract; each implementer defines what reset clears.
 */
package app.listener

interface ResetListener {
    fun reset()
}
