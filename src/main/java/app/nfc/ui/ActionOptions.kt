package app.nfc.ui

/**
 * The writer's named-argument form of [ActionOption]: each flag sets its bit of the Java
 * constructor (4 duration, 8 profile, 16 NFC only).
 */
fun ActionOption(
    key: String,
    label: String,
    needsDuration: Boolean = false,
    needsProfile: Boolean = false,
    nfcOnly: Boolean = false,
    description: () -> String
): ActionOption = ActionOption(
    key, label, description,
    (if (needsDuration) 4 else 0) or (if (needsProfile) 8 else 0) or (if (nfcOnly) 16 else 0)
)

/** The duration flag under the name the writer screen reads. */
val ActionOption.needsDuration: Boolean get() = needsMinutes
