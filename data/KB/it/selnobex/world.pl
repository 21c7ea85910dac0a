% SelNoBex world model: the concepts of the word senses it knows.
concept(treno_n_1, vehicle).
concept(stazione_n_1, place).
concept(binario_n_1, place).
concept(ritardo_n_1, time).
concept(sindaco_n_1, person).
concept(direttore_n_1, person).
concept(casa_n_1, building).
concept(fiume_n_1, place).
concept(arrivare_v_1, arriving).
concept(aspettare_v_1, waiting).
concept(sorridere_v_1, smiling).
concept(partire_v_1, leaving).
concept(decidere_v_1, deciding).
concept(comprare_v_1, buying).
