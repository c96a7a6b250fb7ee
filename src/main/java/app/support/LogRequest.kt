package app.support

/** One line handed to LogFileWriter: the logger that writes it, its tag and its message. */
class LogRequest(val logger: Logger, private val tag: String, private val message: String) {
    fun getTag(): String = tag

    fun getMessage(): String = message
}
