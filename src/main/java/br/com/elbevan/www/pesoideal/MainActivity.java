/*
 * Computes a body mass index from the height, weight and age typed into three text fields, and
 * classifies it by the sex chosen in a radio group. Ages 6 to 15 are sorted into three bands,
 * using two cutoffs per age and sex. Ages 16 and up use a fixed ladder of seven adult bands. The
 * chosen text is stored in the shared field Mensagem, and CarregarMensagem then posts a
 * notification whose tap opens ResultActivity with that text. Mensagem must therefore be set
 * before each CarregarMensagem call, and onCreate must have bound the views before any calculation
 * runs.
 */
package br.com.elbevan.www.pesoideal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The activity holds its state in instance fields shared between calls. calcularIMC writes
 * Mensagem and imc, and CarregarMensagem reads Mensagem, so the message sent always reflects the
 * last branch taken.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These fields are assigned in onCreate and read in calcularIMC; a calculation before onCreate
     * would hit null references.
     */
    EditText ETAltura, ETPeso, ETIdade;
    RadioGroup RGSexo;
    RadioButton RBFeminino, RBMasculino;
    /**
     * Holds the index from the most recent calculation. The under-6 branch does not recompute it,
     * so it may still hold an earlier result.
     */
    float imc = 0;
    /**
     * Each suffix begins with ": " and is appended after "é ", so a message reads like "sua
     * situação é : Obeso". C1 to C3 are only used for ages 6 to 15, and M1 to M7 only for ages 16
     * and up.
     */
    String Mensagem = "", C1 = ": Peso Normal", C2 = ": Sobrepeso", C3 = ": Obeso",
            M1 = ": Muito abaixo do peso.", M2 = ": Abaixo do peso ideal.", M3 = ": Com o peso normal.", M4 = ": Acima do peso ideal.", M5 = ": Obesidade nível 1.", M6 = ": Obesidade nível 2 (Severa).", M7 = ": Obesidade nível 3 (Morbida).";
    TextView TVResultado;
    /**
     * The message is attached to the result intent under this constant, so any reader of that
     * extra has to look it up with the same key.
     */
    public static final String RESULTADO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        RGSexo = (RadioGroup) findViewById(R.id.RGSexo);
        ETAltura = (EditText) findViewById(R.id.ETAltura);
        ETPeso = (EditText) findViewById(R.id.ETPeso);
        ETIdade = (EditText) findViewById(R.id.ETIdade);
    }

    /**
     * Parses the three inputs, picks a branch by sex and then by age, and sets Mensagem before
     * calling CarregarMensagem once. The View parameter is never read. Height is squared exactly
     * as entered: 1.75 and 70 give 70 / 3.0625 ≈ 22.86, which is shown with two decimals in the
     * device's default locale.
     */
    public void calcularIMC(View v) {
        float floAltura, floPeso, floIdade;
        // Float.parseFloat throws NumberFormatException on an empty or non-numeric field; the user
        // is then asked for the numbers and nothing is calculated.
        try {
            floAltura = Float.parseFloat(ETAltura.getText().toString());
            floPeso = Float.parseFloat(ETPeso.getText().toString());
            // Age is kept as a float and matched with ==, so only whole values 6 to 15 hit a child
            // branch. An age such as 6.5 matches none of the tests, and no message or notification
            // is produced.
            floIdade = Float.parseFloat(ETIdade.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Informe altura, peso e idade.", Toast.LENGTH_SHORT).show();
            // Returning here skips the branch logic, so the previous Mensagem and imc stay
            // untouched.
            return;
        }
        TVResultado = (TextView) findViewById(R.id.TVResultado);

        // The checked button id selects the table. If neither RBMasculino nor RBFeminino is
        // checked, neither branch runs and nothing is posted.
        if (RGSexo.getCheckedRadioButtonId() == R.id.RBMasculino) {
            // Any age of 5 or less, including zero or a negative number, gets the fixed refusal
            // text without an index being computed.
            if (floIdade <= 5) {
                Mensagem = "Não é possível realizar o calculo para menores de 6 anos.";
                CarregarMensagem();
            } else if (floIdade == 6) {
                // If height is zero and weight is positive, the float division yields Infinity,
                // which passes the first test and is labelled C3. If both are zero, the result is
                // NaN and fails every comparison, including the final one, so no message is sent.
                imc = (floPeso / (floAltura * floAltura));
                // Cutoffs are tested from the highest down, and the first match wins. Each age
                // therefore has three bands: at or above the upper cutoff, between the two, and
                // below the lower one.
                if (imc >= 18.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;

                    CarregarMensagem();
                } else if (imc >= 16.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;

                    CarregarMensagem();
                } else if (imc < 16.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }

            } else if (floIdade == 7) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 19.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 17.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 17.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }

            } else if (floIdade == 8) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 20.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 16.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 16.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 9) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 21.4) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 18.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 18.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 10) {
                // Worked example for a boy aged 10 with height 1.40 and weight 40: 40 / 1.96 ≈
                // 20.41, which is below 22.5 but at least 19.6, so the message uses C2.
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 22.5) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 19.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 19.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 11) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 23.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 20.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 20.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 12) {
                imc = (floPeso / (floAltura * floAltura));
                // For age 12 the boys' bands are 24.8 and above for C3, 21.1 up to 24.8 for C2,
                // and below 21.1 for C1.
                if (imc >= 24.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 21.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 21.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 13) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 25.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 21.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 21.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 14) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 26.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 22.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 22.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 15) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 27.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 23.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 23.6) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade >= 16) {
                imc = (floPeso / (floAltura * floAltura));
                // The adult ladder descends through 40, 35, 30, 25, 18.5 and 17. With the earlier
                // 22.86 example, the tests for 40, 35, 30 and 25 fail and 18.5 passes, so the
                // message gets M3.
                if (imc >= 40) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M7;
                    CarregarMensagem();
                } else if (imc >= 35) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M6;
                    CarregarMensagem();
                } else if (imc >= 30) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M5;
                    CarregarMensagem();
                } else if (imc >= 25) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M4;
                    CarregarMensagem();
                } else if (imc >= 18.5) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M3;
                    CarregarMensagem();
                } else if (imc >= 17) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M2;
                    CarregarMensagem();
                } else if (imc < 17) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M1;
                    CarregarMensagem();
                }
            }
        } else if (RGSexo.getCheckedRadioButtonId() == R.id.RBFeminino) {
            // As in the male branch, any age of 5 or less stops here without touching imc.
            if (floIdade <= 5) {
                Mensagem = "Não é possível realizar o calculo para menores de 6 anos.";
                CarregarMensagem();
            } else if (floIdade == 6) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 17.4) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 16.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 16.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }

            } else if (floIdade == 7) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 18.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 17.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 17.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }

            } else if (floIdade == 8) {
                imc = (floPeso / (floAltura * floAltura));
                // For age 8, the upper cutoff of 20.3 matches the male table, while the lower
                // cutoff differs (18.1 here against 16.7 for boys).
                if (imc >= 20.3) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 18.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 18.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 9) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 21.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 19.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 19.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 10) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 23.2) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 20.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 20.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 11) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 24.5) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 21.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 21.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 12) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 25.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 22.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 22.1) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 13) {
                imc = (floPeso / (floAltura * floAltura));
                // Worked example for a girl aged 13 with height 1.60 and weight 60: 60 / 2.56 ≈
                // 23.44, which is below 27.7 but at least 23, so the message uses C2.
                if (imc >= 27.7) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 23) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 23) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 14) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 27.9) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 23.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 23.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade == 15) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 28.8) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C3;
                    CarregarMensagem();
                } else if (imc >= 24.2) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C2;
                    CarregarMensagem();
                } else if (imc < 24.2) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + C1;
                    CarregarMensagem();
                }
            } else if (floIdade >= 16) {
                imc = (floPeso / (floAltura * floAltura));
                if (imc >= 40) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M7;
                    CarregarMensagem();
                } else if (imc >= 35) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M6;
                    CarregarMensagem();
                } else if (imc >= 30) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M5;
                    CarregarMensagem();
                } else if (imc >= 25) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M4;
                    CarregarMensagem();
                } else if (imc >= 18.5) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M3;
                    CarregarMensagem();
                } else if (imc >= 17) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M2;
                    CarregarMensagem();
                } else if (imc < 17) {
                    Mensagem = "Olá, seu IMC é de " + String.format("%.2f", imc) + " e sua situação é " + M1;
                    CarregarMensagem();
                }
            }
        }
    }

    /**
     * Sends the current Mensagem to the user only as a notification; nothing in this method starts
     * ResultActivity directly. It reads the Mensagem field at call time, so it must run after the
     * caller has assigned it.
     */
    public void CarregarMensagem() {
        Intent intent = new Intent(this, ResultActivity.class);
        // The text travels as a string extra on the intent that the notification will later fire.
        intent.putExtra(RESULTADO, Mensagem);

        // The chained setters return the parent builder type, so the result is cast back to the
        // support-v7 NotificationCompat.Builder.
        NotificationCompat.Builder mBuilder =
                (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Peso Ideal")
                        .setContentText("IMC foi Calculado!");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // This adds the parent chain declared for ResultActivity ahead of it, so pressing back
        // from the result screen walks up through those parents instead of leaving the app.
        stackBuilder.addParentStack(ResultActivity.class);
        stackBuilder.addNextIntent(intent);
        // The request code is fixed at 0 and FLAG_UPDATE_CURRENT is set. A pending intent already
        // held for the same request keeps its identity but has its extras replaced, so tapping an
        // older notification shows the newest message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // The id is constant, so each calculation replaces the previous notification instead of
        // adding another one.
        int mId = 1;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting is the last step. Until this runs, the computed message is visible nowhere,
        // since calcularIMC writes no text to the screen.
        mNotificationManager.notify(mId, mBuilder.build());
    }
}
