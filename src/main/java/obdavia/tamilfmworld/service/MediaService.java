package obdavia.tamilfmworld.service;

import media.player.b_2;

import obdavia.tamilfmworld.App;

import te.FmStation;

import ue.PlaybackController;

import ve.StationPlayer;

public class MediaService extends f6.a_2<FmStation, PlaybackController> {

    @Override
    public b_2<FmStation> f() {
        ArtworkProvider artworkProvider = new ArtworkProvider(getApplicationContext(), new ArtworkProvider.ArtworkListener() {
            @Override
            public void onArtworkChanged() {
                c().A();
            }
        });
        return new b6.a_2.a_3<>(
                getApplicationContext(),
                this.getClass(),
                getAppComponent(),
                artworkProvider
        ).a();
    }

    protected PlaybackController getAppComponent() {
        // The cast throws ClassCastException unless the application object is an App.
        return ((App) getApplicationContext()).getPlayerManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with onDestroy, which calls a() on every listed player and then empties the list.
        // A re-created service therefore starts with only the player added here.
        getAppComponent().k().add(new StationPlayer(getApplicationContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (v5.a_2<FmStation> player : getAppComponent().k()) {
            player.a();
        }
        getAppComponent().k().clear();
    }
}
