% CHAOS chunker, main program (Chaos_PrologCode). Not a complete program:
% the chunk rules, chunk/6 and cat/2, are in Chaos_ChunkerRules.
%
% top_chunker311(+XDG_IN, -XDG_OUT) groups the constituents of a sentence
% into chunks, left to right, the first rule that applies taking the
% longest group it can:
%   XDG_IN  = xdg([c(Id,Type,Surface,[l(Lemma,LemmaType,Morph)...])...], Icds)
%   XDG_OUT = xdg([chunk(ChunkType,[Id...],HeadId,GovId)...], Icds)

top_chunker311(xdg(Cs, Icds), xdg(Chunks, Icds)) :-
    words(Cs, Ws),
    chunks(Ws, Chunks).

% w(Id, Category, Morph): Category from cat/2 (other if none), but
% date(Lemma) for a noun or number with a DATE lemma (a word of a date);
% Morph of the first lemma of the constituent's type (else of its first).
words([], []).
words([c(Id, T, _, Ls)|Cs], [w(Id, Cat, M)|Ws]) :-
    ( cat(T, C) -> true ; C = other ),
    ( member(C, [noun, num]), member(l(D, 'DATE', _), Ls) -> Cat = date(D) ; Cat = C ),
    ( member(l(_, T, M), Ls) -> true ; Ls = [l(_, _, M)|_] -> true ; M = '' ),
    words(Cs, Ws).

chunks([], []).
chunks(Ws, [chunk(T, Ids, H, G)|Chunks]) :-
    chunk(Ws, T, Taken, H, G, Rest), !,
    ids(Taken, Ids),
    chunks(Rest, Chunks).

ids([], []).
ids([w(Id, _, _)|Ws], [Id|Ids]) :- ids(Ws, Ids).

isa(w(_, C, _), C).

% verb_type(+FirstVerbWord, -ChunkType): by the morphological features.
verb_type(w(_, _, M), T) :-
    atom_chars(M, Cs),
    ( append([i,n,f], _, Cs) -> T = 'VerInf'
    ; append([p,a,r,t], _, Cs) -> T = 'VerPart'
    ; append([g,e,r], _, Cs) -> T = 'VerGer'
    ; T = 'VerFin' ).
