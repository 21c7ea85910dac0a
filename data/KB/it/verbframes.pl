% Verb subcategorisation frames (Chaos_VerbSubcatLexicon), one verb a line:
% pattern(Lemma, [Frame...]); a frame lists its arguments in order, each
% (Obj,Position) for a direct object or (Preposition,Position). A frame only
% matches a verb with at least as many following chunks, so the shorter
% frames are listed too.
pattern(presentare, [[(Obj,1),(a,2)], [(Obj,1)]]).
pattern(dare, [[(Obj,1),(a,2)], [(Obj,1)]]).
pattern(scrivere, [[(Obj,1),(a,2)], [(Obj,1)], [(a,1)]]).
pattern(portare, [[(Obj,1),(a,2)], [(Obj,1)]]).
pattern(avere, [[(Obj,1)]]).
pattern(vedere, [[(Obj,1)]]).
pattern(incontrare, [[(Obj,1)]]).
pattern(leggere, [[(Obj,1)]]).
pattern(comprare, [[(Obj,1)]]).
pattern(costruire, [[(Obj,1)]]).
pattern(decidere, [[(Obj,1)], [(di,1)]]).
pattern(parlare, [[(con,1),(di,2)], [(con,1)], [(di,1)], [(a,1)]]).
pattern(lavorare, [[(a,1)], [(in,1)], [(con,1)], [(per,1)]]).
pattern(vivere, [[(a,1)], [(in,1)]]).
pattern(abitare, [[(a,1)], [(in,1)]]).
pattern(andare, [[(a,1)], [(in,1)], [(da,1)]]).
pattern(tornare, [[(a,1)], [(in,1)], [(da,1)]]).
pattern(arrivare, [[(a,1)], [(in,1)], [(da,1)]]).
pattern(giocare, [[(con,1)], [(a,1)]]).
