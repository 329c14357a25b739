/*
 * Shows the result message carried by the launching intent: inflates activity_result, then fills
 * its TVMensagem view with the string extra stored under MainActivity.RESULTADO.
 */
package br.com.elbevan.www.pesoideal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ResultActivity extends AppCompatActivity {
    TextView TVMensagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        TVMensagem = (TextView) findViewById(R.id.TVMensagem);
        // The message is written by MainActivity.CarregarMensagem under the same key.
        TVMensagem.setText(getIntent().getStringExtra(MainActivity.RESULTADO));
    }
}
