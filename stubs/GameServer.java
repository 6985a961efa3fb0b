// Stands in for the game server that hosts the engine; the real one is not part of this project.
// It loads the shipped configuration into one engine, initializes it, serves each request given on
// the command line as JSON and prints the response, or with no request prints the math report.

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.games.captainpayback.CaptainPayback;

import java.io.InputStreamReader;

public class GameServer {

	public static void main(String[] args) {
		Gson gson = new Gson();
		CaptainPayback engine = gson.fromJson(new InputStreamReader(
				CaptainPayback.class.getResourceAsStream("/captainpayback.json")), CaptainPayback.class);
		engine.initializeEngine();

		for (String request : args)
			System.out.println(gson.toJson(engine.doSpin(gson.fromJson(request, EngineRequest.class))));
		if (args.length == 0)
			System.out.println(engine.calculate());
	}
}
