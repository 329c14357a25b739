/*
 * Drives MainActivity under Robolectric as a user would. Setup starts it from the package's
 * launcher intent and keeps the shadow NotificationManager. calcular fills the form, clicks
 * Calcular and returns whatever sits under notification id 1. The tests read that notification's
 * title, text and the intents saved in its content PendingIntent, and one feeds the last intent to
 * ResultActivity to check the text shown.
 */
package br.com.elbevan.www.pesoideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Runs the app the way a user does: launcher, form, notification, result. */
@RunWith(RobolectricTestRunner.class)
public class PesoIdealTest {
    private Intent launchIntent;
    private MainActivity activity;
    private ShadowNotificationManager notifications;

    @Before
    public void abrirPeloLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume, so its views exist before
        // any test clicks.
        activity = Robolectric.buildActivity(MainActivity.class, launchIntent).setup().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Types into the real fields, taps the sex (0 for none) and the Calcular button. */
    private Notification calcular(String altura, String peso, String idade, int sexo) {
        ((EditText) activity.findViewById(R.id.ETAltura)).setText(altura);
        ((EditText) activity.findViewById(R.id.ETPeso)).setText(peso);
        ((EditText) activity.findViewById(R.id.ETIdade)).setText(idade);
        // 0 is never a generated resource id, so it can mark leaving both sex buttons untouched.
        if (sexo != 0) {
            activity.findViewById(sexo).performClick();
        }
        activity.findViewById(R.id.BTCalcular).performClick();
        // Returns null while nothing has been posted under id 1, which is how the refusal cases
        // are detected.
        return notifications.getNotification(1);
    }

    private static Intent[] intentsSalvos(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntents();
    }

    private static String mensagem(Notification notification) {
        Intent[] intents = intentsSalvos(notification);
        // The last saved intent is the ResultActivity one that carries the message, as
        // calcularPublicaANotificacaoComAMensagem pins down.
        return intents[intents.length - 1].getStringExtra(MainActivity.RESULTADO);
    }

    @Test
    public void abrirMostraOFormulario() {
        assertEquals(MainActivity.class.getName(), launchIntent.getComponent().getClassName());
        for (int id : new int[] {R.id.ETAltura, R.id.ETPeso, R.id.ETIdade, R.id.RBMasculino,
                R.id.RBFeminino, R.id.TVResultado, R.id.BTCalcular}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void calcularPublicaANotificacaoComAMensagem() {
        Notification notification = calcular("1.75", "70", "30", R.id.RBMasculino);

        assertEquals("Peso Ideal", shadowOf(notification).getContentTitle());
        assertEquals("IMC foi Calculado!", shadowOf(notification).getContentText());
        Intent[] intents = intentsSalvos(notification);
        // The order is checked too: MainActivity first, ResultActivity last, which mensagem relies
        // on.
        assertEquals(2, intents.length);
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        assertEquals(ResultActivity.class.getName(), intents[1].getComponent().getClassName());
        // 70 / 1.75² = 70 / 3.0625 = 22.857..., shown with two decimals as 22.86.
        assertEquals("Olá, seu IMC é de 22.86 e sua situação é : Com o peso normal.", mensagem(notification));
    }

    /**
     * The two null checks must stay first: calcular returns whatever sits under id 1, so after any
     * successful post a refused case would return the earlier notification instead of null, and no
     * sex button has been clicked yet only before the first click.
     */
    @Test
    public void regrasDoCalculo() {
        // No sex checked: nothing is posted.
        assertNull(calcular("1.40", "45", "10", 0));
        // An empty field posts nothing and asks for the numbers instead of crashing.
        assertNull(calcular("", "45", "10", R.id.RBFeminino));
        assertEquals("Informe altura, peso e idade.", ShadowToast.getTextOfLatestToast());
        // Ages 6 to 15 use the table of the sex checked.
        assertEquals("Olá, seu IMC é de 22.96 e sua situação é : Sobrepeso",
                mensagem(calcular("1.40", "45", "10", R.id.RBFeminino)));
        // Same 45 / 1.40² = 22.96 as above; only the sex changes the band.
        assertEquals("Olá, seu IMC é de 22.96 e sua situação é : Obeso",
                mensagem(calcular("1.40", "45", "10", R.id.RBMasculino)));
        // A value between two bands of a table, as the tables give one decimal, takes the lower.
        assertEquals("Olá, seu IMC é de 16.55 e sua situação é : Peso Normal",
                mensagem(calcular("1.00", "16.55", "6", R.id.RBMasculino)));
        // With height 1.00 the weight is the index itself, which makes values between bands easy
        // to hit; at age 30 the message takes the adult wording seen in the 22.86 case.
        assertEquals("Olá, seu IMC é de 16.95 e sua situação é : Muito abaixo do peso.",
                mensagem(calcular("1.00", "16.95", "30", R.id.RBFeminino)));
        // 5 or under is refused, and each calculation replaces the notification under id 1.
        assertEquals("Não é possível realizar o calculo para menores de 6 anos.",
                mensagem(calcular("1.10", "20", "5", R.id.RBFeminino)));
        // Five messages were posted above under the same id, so a count of one shows each replaced
        // the previous one.
        assertEquals(1, notifications.size());
    }

    @Test
    public void tocarNaNotificacaoMostraOResultado() {
        Intent[] intents = intentsSalvos(calcular("1.75", "70", "30", R.id.RBFeminino));
        // Starts ResultActivity from the saved intent, as a tap would, so its onCreate reads the
        // same extra.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intents[1]).setup().get();

        assertEquals("Olá, seu IMC é de 22.86 e sua situação é : Com o peso normal.",
                ((TextView) result.findViewById(R.id.TVMensagem)).getText().toString());
    }
}
