/*
 * Maps one value to display text, choosing the conversion by caseId: a byte becomes two hex
 * digits, an action option or an installed app becomes a bulleted line, and a pair yields its
 * second element.
 */
package app.nfc.ui;

import app.prefs.InstalledApp;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * caseId fixes the expected argument type, and a value of another type throws ClassCastException
 * at the cast.
 */
public final class LabelFunction implements Function1 {
    public final int caseId;

    public LabelFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseId) {
            // Cases 0 to 3 do the same thing. %02X prints a Byte as unsigned, so (byte) 10 gives
            // "0A" and (byte) -1 gives "FF".
            case 0:
                Object[] pairArgs = new Object[1];
                byte hexByte = (Byte) value;
                pairArgs[0] = hexByte;
                return String.format("%02X", Arrays.copyOf(pairArgs, 1));
            case 1:
                Object[] byteArgs = new Object[1];
                hexByte = (Byte) value;
                byteArgs[0] = hexByte;
                return String.format("%02X", Arrays.copyOf(byteArgs, 1));
            case 2:
                Object[] waitingArgs = new Object[1];
                hexByte = (Byte) value;
                waitingArgs[0] = hexByte;
                return String.format("%02X", Arrays.copyOf(waitingArgs, 1));
            case 3:
                Object[] uidArgs = new Object[1];
                hexByte = (Byte) value;
                uidArgs[0] = hexByte;
                return String.format("%02X", Arrays.copyOf(uidArgs, 1));
            case 4:
                ActionOption option = (ActionOption) value;
                Intrinsics.checkNotNullParameter(option, "option");
                // The description is a function called on each use, so the text reflects its value
                // at formatting time.
                return "• " + option.label + '\n' + option.description.invoke();
            case 5:
                InstalledApp app = (InstalledApp) value;
                Intrinsics.checkNotNullParameter(app, "it");
                return "• " + app.label;
            default:
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "it");
                Object second = pair.getSecond();
                // A null second element throws here rather than being returned.
                Intrinsics.checkNotNullExpressionValue(second, "<get-second>(...)");
                return (CharSequence) second;
        }
    }
}
